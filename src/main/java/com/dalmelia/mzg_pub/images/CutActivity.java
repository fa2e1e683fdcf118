package com.dalmelia.mzg_pub.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.viewlib.photoview.CutImageView;

import java.io.FileNotFoundException;
import java.util.UUID;

public class CutActivity extends Activity implements OnClickListener {

	private CutImageView cutImageView;
	private String picPath;
	private Bitmap croppedImage;

	private int mAspectRatioX; // Aspect ratio x
	private int mAspectRatioY; // Aspect ratio y
	private final String ASPECT_RATIO_X = "aspect_ratio_x";
	private final String ASPECT_RATIO_Y = "aspect_ratio_y";
	private final static int ROTATE_NINETY_DEGREES = 90;
	private int cutHeight;
	/**
	 * The default is replaced in onCreate; a missing "cutType" extra becomes -1, which leaves the
	 * view's own shape in place.
	 */
	private int type = Constants.CutType.CUT_CIRCLE;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
		outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
		mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = this.getIntent().getIntExtra("cutType", -1);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Layout and views are set up in onStart, so this setup runs again each time the activity
		// becomes visible.
		setContentView(ResourcesUtils.layout("activity_cut"));
		cutImageView = (CutImageView) findViewById(ResourcesUtils
				.id("CutImageView"));
		findViewById(ResourcesUtils.id("cutCloseIB")).setOnClickListener(this);
		Intent intent = this.getIntent();
		cutHeight = intent.getIntExtra("cutHeight", 144);
		cutImageView.setCutHeight(cutHeight);
		picPath = intent.getStringExtra("url");
		// The scheme is removed so BitmapUtils receives a plain filesystem path.
		picPath = picPath.replace("file://", "");
		if (type != -1) {
			cutImageView.setType(type);
		}
		initView();
	}

	protected void initView() {
		Bitmap b;
		try {
			b = BitmapUtils.getBitmapFromPath(picPath);
			// 尺寸超出 500~1080 x 500~1920 时按较小的比例缩放
			if(b.getHeight() < 500 || b.getWidth() < 500 || b.getHeight() > 1920 || b.getWidth() > 1080){
				Matrix matrix = new Matrix();
				float s1 = 1.0f,s2 = 1.0f;
				float height = b.getHeight();
				float width = b.getWidth();
				// Target window: 500 to 1080 wide and 500 to 1920 high.
				float dw = 500,dh = 500,dwm = 1080,dhm = 1920;
				if(height < dh){
					s1 = dh / height;
				}else if(height > dhm){
					s1 = dhm / height;
				}
				if(width < dw){
					s2 = dw / width;
				}else if(width > dwm){
					s2 = dwm / width;
				}
				// The smaller factor wins, so an oversize side always fits, but the other side can
				// end up below its minimum. For example, 400 wide by 3000 high gives s1=0.64 and
				// s2=1.25; scale 0.64 produces 256 by 1920.
				float scale = (s1 >= s2) ? s2 : s1;
				matrix.postScale(scale,scale);
				b = Bitmap.createBitmap(b,0,0,b.getWidth(),b.getHeight(),matrix,true);
				cutImageView.setImageBitmap(b);
			}
			cutImageView.setImageBitmap(b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		findViewById(ResourcesUtils.id("btn_cut")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourcesUtils.id("btn_cut")) {
			croppedImage = cutImageView.getCutedBitmap();
			// A random UUID gives each crop a distinct file name in the cache directory.
			String savedPath = BitmapUtils.saveBitmap2file(croppedImage, FileUtils
							.getCacheDir()
							+ "cut_tmp"
							+ UUID.randomUUID() + ".jpg");
			if(TextUtils.isEmpty(savedPath)){
				Toast.makeText(this, "图片截取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String newPath = "file://" + savedPath;

			Intent intent = new Intent();
			intent.putExtra("path", newPath);
			this.setResult(RESULT_OK, intent);
			finish();
			
		} else if (v.getId() == ResourcesUtils.id("cutCloseIB")) {
			finish();

		}
	}

}
