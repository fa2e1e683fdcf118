/*
 * Shows a fixed-width confirmation dialog inflated from dialog_ad_name_approve. Its cancel view
 * only closes the dialog, while its confirm view closes it and opens NameApproveActivity. The
 * shared instance holds no state, and the dialog is already showing when it is returned, so the
 * caller can dismiss it later.
 */
package com.dalmelia.mzg.ws.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;

public class NameApproveDialogUtil {
    private static NameApproveDialogUtil ourInstance = new NameApproveDialogUtil();

    public static NameApproveDialogUtil getInstance() {
        return ourInstance;
    }

    public Dialog showAdNameApproveDialog(final Context context){
        // context must be one a dialog window can be shown in, such as an Activity. It is also the
        // context NameApproveActivity is started from.
        final Dialog dialog = new Dialog(context, R.style.permissionDialogStyle);
        View view = View.inflate(context, R.layout.dialog_ad_name_approve,null);
        View tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before starting the activity keeps the dialog from staying open
                // behind it.
                dialog.dismiss();
                NameApproveActivity.startActivity(context);
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();
        // Only the width changes, to 294dp; the height keeps its default.
        dialogWindowAttr.width = ContextUtils.dip2px(294);
        dialog.getWindow().setAttributes(dialogWindowAttr);
        dialog.show();
        return dialog;
    }
}
