/*
 * Modal first-run agreement dialog whose text links to the service agreement and the privacy
 * policy. Confirming runs agree(), which initialises EaseUI, Fresco, push and the Baidu helper,
 * records consent in SharePrefrenceManager and then calls the listener. Declining dismisses this
 * dialog and shows AgreementAgainDialog, passing the activity and listener along. setActivity must
 * be called before the user can confirm, because agree() and the follow-up dialog both use
 * mActivity.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.hyphenate.easeui.EaseUI;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.activity.WmBaseActivity;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.bdmap.BaiDuHelper;
import com.dalmelia.mzg.ws.react.activity.WebViewActivity;
import com.dalmelia.mzg.ws.umeng.PushHelper;

public class AgreementDialog extends DialogFragment implements View.OnClickListener {
    protected WmBaseActivity mActivity;
    protected TextView tvAgreement;
    protected TextView tvCancel;
    protected TextView tvConfirm;
    protected OnClickAgreeDialogListener clickAgreeDialogListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No title and a transparent window let the layout's own background show, and outside
        // touches cannot dismiss the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(getLayoutId(), container);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is fixed at 311dp converted to pixels, with content height, and it is applied
        // again on every resume.
        getDialog().getWindow().setLayout(ContextUtils.dip2px(311), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Subclasses that override this must assign tvCancel and tvConfirm and set their listeners,
     * because onClick relies on them.
     */
    protected void initView(View view) {
        tvAgreement = (TextView) view.findViewById(R.id.tvAgreement);
        SpannableStringBuilder style = new SpannableStringBuilder();
        // The same offsets as in AgreementAgainDialog apply: links at 7 to 13 and 14 to 20, and
        // the closing sentence after 20 has no link.
        String info = "你可阅读完整版" + "《服务协议》" + "和" + "《隐私政策》" + "了解详细信息。如你同意，请点击“同意”开始接受我们的服务";
        style.append(info);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(getActivity(), "http://n.tattoo-app.example/agreement/userAgreement/", "服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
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
                dismiss();
                // When mActivity is null, no follow-up dialog appears, and the user is left with
                // neither dialog.
                showAgreementAgainDialog();
                break;
            case R.id.tvConfirm:
                agree();
                dismiss();
                break;
        }
    }

    public void setActivity(WmBaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public interface OnClickAgreeDialogListener {
        void onClickAgree();
    }

    public void setClickAgreeDialogListener(OnClickAgreeDialogListener clickAgreeDialogListener) {
        this.clickAgreeDialogListener = clickAgreeDialogListener;
    }

    private void showAgreementAgainDialog() {
        if (mActivity != null) {
            AgreementAgainDialog agreementDialog = new AgreementAgainDialog();
            agreementDialog.setActivity(mActivity);
            // Passing the listener on lets consent given in the second dialog reach the same
            // callback.
            agreementDialog.setClickAgreeDialogListener(clickAgreeDialogListener);
            agreementDialog.show(mActivity.getSupportFragmentManager(), "agreementAgainDialog");
        }
    }


    /**
     * The libraries are set up before consent is stored and the listener runs, so the listener can
     * rely on them; mActivity must be non-null here.
     */
    protected void agree() {
        EaseUI.getInstance().init(mActivity.getApplication(), null);
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mActivity.getApplication()).setDownsampleEnabled(true).build();
        Fresco.initialize(mActivity.getApplication(), config);
        PushHelper.applicetionInit(mActivity.getApplication());
        BaiDuHelper.init(mActivity.getApplication());
        SharePrefrenceManager.getInstance().setAgreeUserAgreement();
        if (clickAgreeDialogListener != null) {
            clickAgreeDialogListener.onClickAgree();
        }
    }

    /**
     * Overridden by AgreementAgainDialog to use its own layout.
     */
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }


}
