/*
 * Dialog fragment that collects a Weixin number and a phone number, shows the user's avatar with a
 * daily-count notice, and hands a new User to a listener. Callers build arguments with
 * createBundle and register a callback with setListener. onInitData restores the user, the count
 * object and canEdit from a saved Bundle, then setUserToView fills the fields and sets the button
 * state. A click goes through onClickBtn: when AppRuntime.openQuestionCheck is "1", a captcha runs
 * first and a successful callback reaches sendWeiXinAndPhone; otherwise sendWeiXinAndPhone runs at
 * once.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.question.QuestionKeepWxCount;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class KeepContactInformationDialog extends BaseDialogFragment {

    /**
     * createBundle writes and onInitData reads under these same keys, so changing one breaks
     * restoring that value.
     */
    private static final String QUESTIONKEEPWXCOUNT = "questionKeepWxCount";
    private static final String CANEDIT = "canEdit";
    private static final String USER = "user";


    private OnClickKeepContactInformationDialogListener listener;
    /**
     * Kept so that a repeat click can dismiss the earlier captcha and onDestroy can release it.
     */
    private TCaptchaDialog dialog;
    private SimpleDraweeView ivIcon;
    private EditText etWeixin;
    private EditText etPhone;
    private TextView tvContent;
    private User user;
    private QuestionKeepWxCount questionKeepWxCount;
    /**
     * Its body is empty, so cancelling the captcha only closes it and nothing is sent.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };
    /**
     * Every captcha result goes to handleCallback, which decides whether the contact details are
     * sent.
     */
    private TCaptchaVerifyListener captchaVerifyListener = new TCaptchaVerifyListener() {
        @Override
        public void onVerifyCallback(JSONObject jsonObject) {
            handleCallback(jsonObject);
        }
    };

    /**
     * When false, setUserToView switches to a read-only "已发送" state with inputs and button
     * disabled.
     */
    private boolean canEdit=true;




    /**
     * All overloads lead to the four-argument form; an omitted canEdit means true and an omitted
     * count object means null.
     */
    public Bundle createBundle(User user){
        return createBundle(user,true);
    }
    public Bundle createBundle(User user, QuestionKeepWxCount questionKeepWxCount) {
        return createBundle(user, questionKeepWxCount, true);
    }
    public Bundle createBundle(User user,boolean canEdit) {
        return createBundle(user, null, canEdit);
    }

    public Bundle createBundle(User user, QuestionKeepWxCount questionKeepWxCount, boolean canEdit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER, user);
        // The count entry is only written when non-null, so a restore then finds nothing and
        // questionKeepWxCount stays null.
        if(questionKeepWxCount!=null){
            bundle.putSerializable(QUESTIONKEEPWXCOUNT, questionKeepWxCount);
        }
        bundle.putBoolean(CANEDIT, canEdit);
        return bundle;
    }


    public void setListener(OnClickKeepContactInformationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keep_contact_information_dialog;
    }

    @Override
    protected void onInitView(View view) {
        ivIcon = view.findViewById(R.id.ivIcon);
        etWeixin = view.findViewById(R.id.etWeixin);
        etPhone = view.findViewById(R.id.etPhone);
        tvContent = view.findViewById(R.id.tvContent);
        // The button is re-evaluated after each edit of the Weixin field only; the phone field
        // never affects the button.
        etWeixin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                makeBtnEnable(etWeixin);
            }
        });
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Values are read only from a non-null saved state; with null nothing is restored and
        // setUserToView is not called here.
        if(savedInstanceState!=null){
            canEdit = savedInstanceState.getBoolean(CANEDIT);
            Serializable us = savedInstanceState.getSerializable(USER);
            Serializable questionKeepWxCount = savedInstanceState.getSerializable(QUESTIONKEEPWXCOUNT);
            // The instanceof check also rejects null, so a missing or wrongly typed entry leaves
            // the field as it was.
            if (us != null && us instanceof User) {
                this.user = (User) us;
            }
            if (questionKeepWxCount != null && questionKeepWxCount instanceof QuestionKeepWxCount) {
                this.questionKeepWxCount = (QuestionKeepWxCount) questionKeepWxCount;
            }
            setUserToView();
        }
    }


    @Override
    protected void onClickBtn() {
        // Only the exact string "1" turns on the captcha step; any other value, null included,
        // sends directly.
        if ("1".equals(AppRuntime.openQuestionCheck)) {
            showVerificationCode();
        } else {
            sendWeiXinAndPhone();
        }
    }

    /**
     * 弹出验证码
     */
    private void showVerificationCode() {
        try {
            // Dismissing any earlier captcha first keeps repeated clicks from stacking dialogs.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new TCaptchaDialog(getActivity(), true, cancelListener, "YOUR_CAPTCHA_APP_ID",
                    captchaVerifyListener, null);
            dialog.show();
        } catch (Exception ee) {


            // Failures while building or showing the captcha are printed and swallowed, so that
            // click sends nothing.
            ee.printStackTrace();
        }
    }


    /**
     * 发送微信，手机号码
     */
    public void sendWeiXinAndPhone() {
        // The dialog is dismissed before the listener runs; the new User carries only the typed
        // Weixin and phone text plus the restored avatar.
        dismiss();
        User user = new User();
        user.setWxNum(etWeixin.getText().toString());
        user.setPhonenum(etPhone.getText().toString());
        // Requires this.user to have been restored in onInitData, since only its avatar is copied
        // over.
        user.setAvatar(this.user.getAvatar());
        // Without a registered listener the entered values are dropped after the dismissal.
        if (listener != null) {
            listener.finish(user);
        }
    }

    private void setUserToView() {
        // With no user, nothing is shown and the button keeps its layout state.
        if (user == null) return;
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageDisplayUtil.display(ivIcon, ImageUrlUtils.avatar(user.getAvatar(),
                    70));
        } else {
            ImageDisplayUtil.display(ivIcon, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
        }
        etWeixin.setText(user.getWxNum());
        // Puts the cursor after the prefilled text; for example, a 6-character number places it at
        // position 6.
        if (!TextUtils.isEmpty(user.getWxNum()))
            etWeixin.setSelection(user.getWxNum().length());
        etPhone.setText(user.getPhonenum());

        if(canEdit){
            // Both counts stay 0 without a count object, so a non-Bao account then shows "0次" and
            // gets disabled below.
            int remain = 0, limitCount = 0;
            if (questionKeepWxCount != null) {
                remain = questionKeepWxCount.getRemainCount();
                limitCount = questionKeepWxCount.getLimitCount();
            }

            makeBtnEnable(etWeixin);

            // Bao accounts get the unlimited wording and are never disabled by the count. For
            // others, remain 2 and limitCount 5 give "发送（今日剩余：2次）" and "认证纹身师每天可留微信5次".
            boolean isBao = AccountProvider.getInstance().getAccount().isBao();
            String btnStr;
            String content;
            if(isBao){
                btnStr = "发送（今日剩余：无限次）";
                content = "您是签约纹身师，不限制留微信次数";
            }else{
                btnStr = "发送（今日剩余：" + remain + "次）";
                content = "认证纹身师每天可留微信" + limitCount + "次";
            }
            tvBtn.setText(btnStr);
            if (!isBao) {
                // This runs after makeBtnEnable, so a zero remaining count overrides a filled-in
                // Weixin field.
                if (remain == 0) {
                    setAllDisenable();
                }
            }
            tvContent.setText(content);
        }else{
            // Read-only mode: both inputs and the button are disabled, and the notice text is
            // hidden.
            setAllDisenable();
            tvBtn.setText("已发送");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.isEmpty is true only for null or length 0, so whitespace alone still enables the
     * button.
     */
    private void makeBtnEnable(EditText etWeixin) {
        boolean enable = !TextUtils.isEmpty(etWeixin.getText().toString());
        makeBtnEnable(enable);
    }

    /**
     * Enabled and selected are kept equal, so the selected state can drive the button's look.
     */
    private void makeBtnEnable(boolean enable) {
        tvBtn.setEnabled(enable);
        tvBtn.setSelected(enable);
    }

    /**
     * Unlike makeBtnEnable(false), this also locks both input fields.
     */
    private void setAllDisenable(){
        etWeixin.setEnabled(false);
        etPhone.setEnabled(false);
        tvBtn.setEnabled(false);
        tvBtn.setSelected(false);
    }

    /**
     * 处理验证码回调结果
     */
    private void handleCallback(JSONObject jsonObject) {
        try {
            // Only "ret" 0 sends the details; -1001 and any other value just show a toast. A
            // missing "ret" throws, and the catch below means nothing is sent.
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                String msg = String.format("验证成功:%s", jsonObject.toString());
                ToastUtils.showToastSafe("验证成功");

                sendWeiXinAndPhone();
            } else if (ret == -1001) {
                String msg = String.format("验证码加载错误:%s", jsonObject.toString());
                ToastUtils.showToastSafe("验证码加载错误");
            } else {
                String msg = String.format("用戶(可能)关闭验证码未验证成功:%s", jsonObject.toString());
                ToastUtils.showToastSafe("用戶(可能)关闭验证码未验证成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面销毁时回收验证码弹窗
     */
    @Override
    public void onDestroy() {
        // Dismissing here stops the captcha dialog from outliving the fragment.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Receives the User built in sendWeiXinAndPhone after the dialog has already been dismissed.
     */
    public interface OnClickKeepContactInformationDialogListener {
        void finish(User user);
    }
}
