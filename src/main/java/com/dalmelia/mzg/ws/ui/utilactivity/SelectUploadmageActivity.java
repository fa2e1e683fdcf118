/*
 * Image picker for upload that caps the selection at nine. When the user finishes, it either
 * passes the selection on to GridCutImageActivity for cropping or returns the first chosen path to
 * the caller.
 */
package com.dalmelia.mzg.ws.ui.utilactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

public class SelectUploadmageActivity extends SelectImageActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectUploadmageActivity.class);
        intent.putExtra("cutType", 0);

        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        super.onWmCreate(savedInstanceState);
        service.setMaxSelectNumber(9);
    }

    @Override
    protected void onFinishSelect() {
        // With nothing selected, the screen shows a toast and stays open; only the result code is
        // set.
        if (service.getSelectedImagesSize() == 0) {
            ToastUtils.showCommonSafe(this, "你还一张图片都没有选呢");
            setResult(Activity.RESULT_CANCELED);
        } else {
            service.notifyDataSetChanged();

            // A cut type other than -1 opens the cropper with a cut height of 360 and returns
            // without finishing, so this picker stays beneath the crop screen.
            if (mCutType != -1) {
                GridCutImageActivity.startActivity(this, mCutType, 360);
                return;
            } else if (service.getSelectedImagesSize() > 0) {
                Intent intent = new Intent();
                // Otherwise only the first selected path goes back, under "url".
                intent.putExtra("url", service.getSelectedImagesPaths().get(0));
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }

            finish();
        }
    }
}
