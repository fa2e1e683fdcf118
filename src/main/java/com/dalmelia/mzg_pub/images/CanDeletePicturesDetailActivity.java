/*
 * Shows a picture with a trash button in the bottom-right corner. Confirming the delete dialog
 * returns the picture's URL to the caller and closes the screen. The caller starts it through
 * startActivityForResult, which puts the URL in the intent. initView reads the URL back and adds
 * the button after the base layout is built. Cancelling the dialog sets no result, so leaving the
 * screen by back keeps Android's default canceled result.
 */
package com.dalmelia.mzg_pub.images;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg_pub.R;

/**
 * 可以删除的查看图片, 点击右下角图标删除
 */
public class CanDeletePicturesDetailActivity extends PicturesDetailActivity {

	private static final String IMAGEURL = "imageUrl";
	// 可以被删除的图片的url
	private String imageUrl;
	private ImageView imageView;

	/**
	 * @param imageUrl
	 *            可能被删除的图片
	 */
	public static void startActivityForResult(Activity activity,
											  int requestCode, String imageUrl) {
		Intent i = new Intent(activity,
				CanDeletePicturesDetailActivity.class);
		i.putExtra("index", 0);
		i.putExtra(IMAGEURL, imageUrl);
		activity.startActivityForResult(i, requestCode);
	}

	@Override
	protected void initView() {
		imageUrl = getIntent().getStringExtra(IMAGEURL);
		super.initView();
		// The button is added after super.initView, so root already exists and the button sits
		// after the earlier children.
		root.addView(getImageView());
	}

	private ImageView getImageView() {
		// The button is created once and reused on later calls.
		if (imageView == null) {
			imageView = new ImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageView.setLayoutParams(params);
			// The 10dp padding on all sides enlarges the touch area around the trash icon.
			imageView.setPadding(ContextUtils.dip2px(10), ContextUtils.dip2px(10), ContextUtils.dip2px(10), ContextUtils.dip2px(10));
			imageView.setImageDrawable(ContextUtils
					.getDrawable(R.drawable.delete_trash));

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog();
				}
			});
		}
		return imageView;
	}

	private void showDialog() {
		new AlertDialog.Builder(this)
				.setMessage("是否删除？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
                                                 int which) {
								dialog.dismiss();
								// Deletion is only confirmed here. The button alone never returns
								// a result.
								delete();
							}
						}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void delete() {
		Intent result = new Intent();
		// The caller receives the URL under "deleteId" with RESULT_OK and must remove the picture
		// itself. This screen deletes nothing.
		result.putExtra("deleteId", imageUrl);
		setResult(RESULT_OK, result);
		finish();
	}
}
