/*
 * Crops a series of selected images one at a time before upload. Image paths come from
 * SelectImageService and the current position from CommodityUploadService. initView loads and
 * rescales the image at that position into GridCutImageView. The "next" button saves the crop to
 * the cache directory and hands its file URI to CommodityUploadService, then either reloads for
 * the next image or reports completion. onStart reads the cut type and height from the launching
 * intent, so startActivity must supply them, and onDestroy clears the shared service unless the
 * activity is only being recreated.
 */
package com.dalmelia.mzg.ws.ui.utilactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.service.FunctionService.CommodityUploadService;
import com.dalmelia.mzg.ws.ui.widget.GridCutImageView;

import java.io.FileNotFoundException;
import java.util.UUID;

public class GridCutImageActivity extends
        BaseActivity implements
        View.OnClickListener {

    private int cutHeight;
    private GridCutImageView cutImageView;
    private Bitmap croppedImage;   // 裁剪后得到的图片

    /**
     * Bundle keys under which the two aspect ratio fields survive recreation in
     * onSaveInstanceState and onRestoreInstanceState.
     */
    private final String ASPECT_RATIO_X = "aspect_ratio_x", ASPECT_RATIO_Y = "aspect_ratio_y";

    private static final int ROTATE_NINETY_DEGREES = 90; // 旋转的角度
    private int mAspectRatioX;
    private int mAspectRatioY;
    private int type = Constants.CutType.CUT_CIRCLE;// 裁剪类型
    private String picPath;

    /**
     * The two extras are read back later: cutType in onWmCreate, where a missing value becomes -1,
     * and cutHeight in onStart, where a missing value becomes 360.
     */
    public static void startActivity(Context context, int type, int cutHeight) {
        Intent intent = new Intent(context, GridCutImageActivity.class);
        intent.putExtra("cutType", type);
        intent.putExtra("cutHeight", cutHeight);
        context.startActivity(intent);
    }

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
    protected void onWmCreate(Bundle savedInstanceState) {
        // -1 marks a missing extra; onStart then skips setType, so the view keeps its own cut
        // type.
        type = getIntent().getIntExtra("cutType", -1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The layout, listeners, cut height and image are all set up on every start, so returning
        // to the screen reloads the image at the service's current index.
        useCustomActionBar(R.layout.activity_grid_cut);
        cutImageView = (GridCutImageView) findViewById(R.id.CutImageView);
        cutImageView.setDrawingCacheEnabled(false);

        findViewById(R.id.cutCloseIB).setOnClickListener(this);

        cutHeight = getIntent().getIntExtra("cutHeight", 360);
        cutImageView.setCutHeight(cutHeight);
        // setImagePath must run before initView, which decodes picPath.
        setImagePath();
        if (type != -1) {
            cutImageView.setType(type);
        }

        initView();
    }

    private void setImagePath() {
        picPath = SelectImageService.getInstance()
                .getSelectedImagesPaths()
                .get(CommodityUploadService.getInstance().getCurrentCutImage())
                .replace("file://", "");
    }

    /**
     * Re-reads the index from the service after a crop, so the image shown is whichever one the
     * service now points at.
     */
    private void resetView() {
        setImagePath();
        initView();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("图片加工");
        actionBar.needBack();

        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        rightBtnInfo.text = "下一步";
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
        actionBar.setOnRightBtnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Crops, previews the result in testImage and writes it to a JPEG in the cache
                // dir; the UUID in the name keeps successive crops from overwriting each other.
                croppedImage = cutImageView.getCutedBitmap();
                ((ImageView) findViewById(R.id.testImage))
                        .setBackgroundDrawable(new BitmapDrawable(croppedImage));

                String path = BitmapUtils.saveBitmap2file(croppedImage, FileUtils.getCacheDir() + "cut_tmp" + UUID.randomUUID() + ".jpg");
                // An empty path means the save failed; the user stays on the same image and the
                // service is not told.
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(GridCutImageActivity.this, "图片截取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                path = "file://" + path;
                // The cropped file URI is stored in the service before it is asked whether another
                // image is left.
                CommodityUploadService.getInstance().cutNextImage(path);
                if (CommodityUploadService.getInstance().haveNextCutImage()) {
                    Toast.makeText(GridCutImageActivity.this, "下一个", Toast.LENGTH_SHORT).show();
                    resetView();
                } else {
                    Toast.makeText(GridCutImageActivity.this, "完成", Toast.LENGTH_SHORT).show();
                    for (String p : CommodityUploadService.getInstance().getCuttedImages()) {

                    }
                }
            }
        });
    }

    @Override
    public void backClick(View view) {
        super.backClick(view);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared upload service is cleared when this screen goes, not when it is only
        // recreated for a configuration change (e.g. rotation), so the cuts made so far and the
        // current index stay.
        if (!isChangingConfigurations()) {
            CommodityUploadService.getInstance().clearAll();
        }
    }

    protected void initView() {
        // The title shows the 1-based position against the number of selected images, e.g. index 0
        // of 3 gives 图片加工1/3.
        setTitle("图片加工" + (CommodityUploadService.getInstance().getCurrentCutImage() + 1) + "/" + SelectImageService.getInstance()
                .getSelectedImagesPaths().size());
        try {
            Bitmap bitmap = BitmapUtils.getBitmapFromPath(picPath);

            // Images already between 500 and 1920 high and between 500 and 1080 wide are shown
            // unscaled.
            if (bitmap.getHeight() < 500 || bitmap.getWidth() < 500 || bitmap.getHeight() > 1920 || bitmap.getWidth() > 1080) {
                float xscale = 1, yscale = 1, scale;
                Matrix matrix = new Matrix();

                float h = bitmap.getHeight(), w = bitmap.getWidth();

                // 缩放至 500~1920 (高) / 500~1080 (宽) 范围内，取较小的比例
                if (h < 500) {
                    yscale = 500 / h;
                } else if (h > 1920) {
                    yscale = 1920 / h;
                }

                if (w < 500) {
                    xscale = 500 / w;
                } else if (w > 1080) {
                    xscale = 1080 / w;
                }

                // One ratio is applied to both axes to keep the aspect ratio, so a side can still
                // end up outside its range. Example: 400 wide by 3000 high gives yscale 0.64 and
                // xscale 1.25; 0.64 is used and the result is 256 by 1920. A 300 by 300 image gets
                // 1.667 on both axes and becomes 500 by 500.
                scale = xscale < yscale ? xscale : yscale;
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cutImageView.setImageBitmap(bitmap);
            }
            cutImageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The cut button returns the crop to the caller as a file URI under "path" with RESULT_OK;
        // the close button just finishes without setting a result.
        if (v.getId() == ResourcesUtils.id("btn_cut")) {
            croppedImage = cutImageView.getCutedBitmap();
            String path = BitmapUtils.saveBitmap2file(croppedImage, FileUtils.getCacheDir() + "cut_tmp" + UUID.randomUUID() + ".jpg");

            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "图片截取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            path = "file://" + path;
            Intent intent = new Intent();
            intent.putExtra("path", path);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == ResourcesUtils.id("cutCloseIB")) {
            finish();
        }

    }

}
