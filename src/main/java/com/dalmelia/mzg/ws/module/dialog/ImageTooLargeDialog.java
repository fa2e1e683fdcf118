/*
 * Shows a plain platform Dialog warning that an image is too large, with a single cancel action
 * that dismisses it.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

/**
 * 图片过大的弹窗
 */
public class ImageTooLargeDialog {

    public Dialog show(Activity activity){
        final Dialog dialog = new Dialog(activity, R.style.permissionDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_image_too_large,null);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        //Dialog的相关调节,width
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is set after setContentView and before show, using 282 converted by
        // ContextUtils.dip2px; the height keeps the window's default.
        p.width = ContextUtils.dip2px(282);
        dialog.getWindow().setAttributes(p);
        dialog.show();
        // The dialog is returned already showing, so the caller can dismiss it early.
        return dialog;
    }
}
