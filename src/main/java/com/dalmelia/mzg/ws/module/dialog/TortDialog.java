/*
 * Dialog fragment with one confirm button that cannot be closed by back press or an outside touch.
 * Confirm dismisses it and then notifies the optional OnClickTortDialogListener. The window width
 * is set to 289 dp in onResume.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

public class TortDialog extends DialogFragment implements View.OnClickListener {

    private OnClickTortDialogListener onClickTortDialogListener;

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public TortDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(getLayoutId(), container);

        initView(view);
        // With cancelling turned off, tvConfirm is the only way to close the dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is applied once the window exists and again on every resume; the height wraps
        // the content.
        getDialog().getWindow().setLayout(ContextUtils.dip2px(289), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        View tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
    }

    public void setOnClickTortDialogListener(OnClickTortDialogListener listener) {
        this.onClickTortDialogListener = listener;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // The listener runs after dismiss, so it should not rely on the dialog still being
            // shown.
            dismiss();
            if (onClickTortDialogListener != null) {
                onClickTortDialogListener.onClickConfirm();
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_tort;
    }

    public interface OnClickTortDialogListener {
        void onClickConfirm();
    }
}
