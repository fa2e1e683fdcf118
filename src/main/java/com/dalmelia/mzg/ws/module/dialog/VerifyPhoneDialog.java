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
import com.dalmelia.mzg.ws.react.activity.CommonActivity;

/**
 * Shown when the server asks this login to be confirmed (checkElseLogin): the user must verify the
 * account's phone number. It cannot be dismissed; its button opens the "VerifyPhone" React screen,
 * which reports success through AtTattooers.verifyPhoneSuccess.
 */
public class VerifyPhoneDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View contentView = inflater.inflate(R.layout.dialog_verify_phone, container);
        ((TextView) contentView.findViewById(R.id.tvContent)).setText("为了您的账号安全，请验证手机号后继续使用");
        contentView.findViewById(R.id.tvVerify).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvVerify) {
            CommonActivity.startActivity(getActivity(), "VerifyPhone");
            dismiss();
        }
    }
}
