/*
 * Shows a plain Dialog asking to enable location. Cancel only closes it, while confirm closes it
 * and calls RequirePermissionUtil.requestLocationPermission on the passed Activity with
 * REQUEST_PERMISSIONS_LOCATION_1. The shown Dialog is returned so the caller can hold or dismiss
 * it.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.RequirePermissionUtil;

public class OpenLocationDialog {
    public Dialog show(Activity context){
        Dialog dialog = new Dialog(context, R.style.permissionDialogStyle);
        View view = View.inflate(context,
                R.layout.dialog_open_location, null);


        view.findViewById(R.id.tvCancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.tvConfirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The permission request is made after the dismissal, with the code the
                        // Activity can use to match the result.
                        RequirePermissionUtil.requestLocationPermission(context,
                                Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_1);
                    }
                });

        dialog.setContentView(view);
        // The width is changed after setContentView and before show: 282 dp converted to pixels by
        // ContextUtils.dip2px.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ContextUtils.dip2px(282);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }
}
