/*
 * Dialog fragment that shows a fixed notice in its own layout, with one button that dismisses it.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.mzg.ws.R;

/**
 * Tells an account that may not publish special-price tattoos who may: the owner or manager of a
 * verified shop.
 */
public class NoTattooSpecialDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These window changes happen before the returned view becomes the dialog's content. The
        // transparent background leaves only the layout's own background visible.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_no_tattoo_special, container);
        ((TextView) contentView.findViewById(R.id.tvContent)).setText("只有认证店铺的店主或店长才能发布特价纹身");
        contentView.findViewById(R.id.tvKnow).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // Only tvKnow has this listener, so other ids never reach here in practice.
        if (view.getId() == R.id.tvKnow) {
            dismiss();
        }
    }
}
