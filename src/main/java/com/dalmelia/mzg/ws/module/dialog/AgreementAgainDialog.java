/*
 * Second agreement prompt, shown when the user declines the first. It keeps AgreementDialog's
 * agree() and window setup, but uses its own layout and a shorter text with the same two links.
 * Declining here finishes all activities, and accepting runs agree() and then dismisses.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.WebViewActivity;

public class AgreementAgainDialog extends AgreementDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement_again;
    }

    @Override
    protected void initView(View view) {
        tvAgreement = (TextView) view.findViewById(R.id.tvAgreement);
        SpannableStringBuilder style = new SpannableStringBuilder();
        // The span offsets count characters: the 7-character lead-in puts the first bracketed
        // title at 7 to 13, the joining character sits at 13, and the second title sits at 14 to
        // 20. Editing this text means recomputing them.
        String info = "你可阅读完整版" + "《服务协议》" + "和" + "《隐私政策》";
        style.append(info);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(getActivity(), "http://n.tattoo-app.example/agreement/userAgreement/", "服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The links are drawn in the blue colour with no underline.
                ds.setColor(getResources().getColor(R.color.blue_00a8ff));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 0);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(getActivity(), "http://n.tattoo-app.example/agreement/secretAgreement/", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_00a8ff));
                ds.setUnderlineText(false);
            }
        }, 14, 20, 0);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(style, TextView.BufferType.SPANNABLE);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Declining closes every activity instead of showing another dialog, and agree()
                // does not run.
                AppManager.finishAllActivity();
                break;
            case R.id.tvConfirm:
                agree();
                dismiss();
                break;
        }
    }

}
