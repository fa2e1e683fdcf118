/*
 * Shows a plain Dialog that displays the given address with cancel and confirm buttons. Confirm
 * dismisses it and starts AddFeedActivity with a null second argument. The width is fixed at 282
 * dp, and the shown Dialog is returned.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;

public class ReleaseDynamicDialog {
    public Dialog show(Activity context, String address){
        Dialog dialog = new Dialog(context, R.style.permissionDialogStyle);
        View view = View.inflate(context,
                R.layout.dialog_release_dynamic, null);

        TextView tvAddress = view.findViewById(R.id.tvAddress);
        // The address is only displayed; it is not passed on, since AddFeedActivity receives null.
        tvAddress.setText(address);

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
                        AddFeedActivity.startActivity(context,null);
                    }
                });

        dialog.setContentView(view);
        // The width is set after setContentView and before show, with 282 dp converted to pixels.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ContextUtils.dip2px(282);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }
}
