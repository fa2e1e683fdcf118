/*
 * Dialog fragment with two buttons that reports the choice through an
 * OnClickRequireLocationDialogListener set by the caller. onClick always dismisses first, then
 * calls onClickAgree or onClickCancel depending on which view was tapped.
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

import androidx.fragment.app.DialogFragment;

import com.dalmelia.mzg.ws.R;

/**
 * Asks, before the nearby shop ranking opens, for leave to use the location. Either button closes
 * the dialog and tells the listener which was chosen.
 */
public class RequireLocationDialog extends DialogFragment implements View.OnClickListener {

    public interface OnClickRequireLocationDialogListener {
        void onClickCancel();

        void onClickAgree();
    }

    /**
     * Optional; when unset, the buttons only close the dialog. As a plain field it is not kept by
     * a recreated fragment instance.
     */
    private OnClickRequireLocationDialogListener clickRequireLocationDialogListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the layout's own drawn shape shows around the
        // buttons.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_require_location, container);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
        contentView.findViewById(R.id.tvConfirm).setOnClickListener(this);
        return contentView;
    }

    /**
     * Should be called before the user can tap; a later call replaces the earlier listener.
     */
    public void setClickRequireLocationDialogListener(OnClickRequireLocationDialogListener listener) {
        this.clickRequireLocationDialogListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes before the callback, so a listener that opens another screen or dialog
        // does so while this one is already closing.
        dismiss();
        if (clickRequireLocationDialogListener == null) {
            return;
        }
        if (view.getId() == R.id.tvConfirm) {
            clickRequireLocationDialogListener.onClickAgree();
        } else if (view.getId() == R.id.tvCancel) {
            clickRequireLocationDialogListener.onClickCancel();
        }
    }
}
