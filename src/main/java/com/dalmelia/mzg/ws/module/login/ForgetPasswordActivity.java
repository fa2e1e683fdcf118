/*
 * Lets a user reset a password by phone number. The user picks a country code through
 * ListPhoneCountryActivity, requests a text or voice verification code, and submits the phone,
 * code and new password through UpdatePasswordRequest. Requesting a code sets canSubmit and starts
 * a 60-step CountdownThread that locks the code button. The shared callBack unlocks it when the
 * countdown stops, and restStartCountdown unlocks it when a request fails. The country field holds
 * the selected country, and its code decides the phone-length rules and whether the voice-code
 * option is shown.
 */
package com.dalmelia.mzg.ws.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.login.GetPhoneCaptchaForgetPassword;
import com.dalmelia.mzg.core.http.login.UpdatePasswordRequest;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.login.util.CountdownThread;
import com.dalmelia.mzg.ws.module.login.util.CountriesUtil;
import com.dalmelia.mzg.ws.module.login.util.Country;
import com.dalmelia.mzg.ws.test.IPSettingActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Start value for every CountdownThread created here. onSecond also compares against it to
     * spot the first reported second.
     */
    private final int startTime = 60;
    private View btnSubmit;
    private EditText etPhone, etCaptcha, etPassword;
    private TextView tvCountry, tvUnAccept, tvGetCaptcha;
    private Country country;
    private CountdownThread thread;
    private CountdownThread.CallBack callBack;
    /**
     * Set to false as soon as a voice code is requested. It becomes true again only when the
     * countdown stops or restStartCountdown runs, and taps in between just show a wait toast.
     */
    private boolean tvUnAcceptClickable = true;
    /**
     * Only startGetCaptcha sets this, to true. Until a code has been requested, tapping submit
     * shows a toast instead of sending anything.
     */
    private boolean canSubmit;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvCountry.setOnClickListener(this);
        // Passing null makes setCountryToView fall back to the default country, so country is
        // non-null before checkPhoneNumber or a request reads country.getCode().
        setCountryToView(null);

        etPhone = (EditText) findViewById(R.id.etPhone);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
        etPassword = (EditText) findViewById(R.id.etPassword);

        tvUnAccept = (TextView) findViewById(R.id.tvUnAccept);
        tvUnAccept.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvGetCaptcha = (TextView) findViewById(R.id.tvGetCaptcha);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setSelected(true);
        findViewById(R.id.tvGetCaptcha).setOnClickListener(this);
        // Extra button that opens IPSettingActivity.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
               intent.setClass(ForgetPasswordActivity.this, IPSettingActivity.class);
                startActivity(intent);
            }
        });
        // One callback is shared by every CountdownThread that initThread creates. Both methods
        // post their view changes through ContextUtils.runInMainThread, because Android views may
        // only be changed on the main thread.
        callBack = new CountdownThread.CallBack() {

            @Override
            public void onSecond(final int second) {
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only when the reported second equals startTime (60) is the button marked
                        // selected and made unclickable. Later calls only change the label, e.g.
                        // 59 becomes "59s".
                        if (startTime == second) {
                            tvGetCaptcha.setSelected(true);
                            tvGetCaptcha.setClickable(false);
                        }
                        tvGetCaptcha.setText(second + "s");
                    }
                });
            }

            @Override
            public void onStop() {
                // At the end of the countdown, both the text-code button and the voice option
                // become usable again, and the label switches to the resend text.
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tvGetCaptcha.setSelected(false);
                        tvGetCaptcha.setClickable(true);
                        tvGetCaptcha.setText("重发验证码");
                        tvUnAcceptClickable = true;
                    }
                });
            }
        };
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("找回密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCountry:
                chooseCountry();
                break;
            case R.id.tvGetCaptcha:
                // checkPhoneNumber shows its own toast on failure, so an invalid number just
                // leaves the button doing nothing else.
                if (checkPhoneNumber(String.valueOf(etPhone.getText()))) {
                    getCaptcha();
                }
                break;
            case R.id.tvUnAccept:
                // The voice path has three gates in turn: the clickable flag, phone validation,
                // then a confirmation dialog.
                if (tvUnAcceptClickable) {
                    if (checkPhoneNumber(String.valueOf(etPhone.getText()))) {
                        showVoiceDialog();
                    }
                } else ToastUtils.showCommonSafe(context, "请稍后再点" );
                break;
            case R.id.btnSubmit:
                if (canSubmit) {
                    submit();
                } else {
                    ToastUtils.showCommonSafe(context, "请先获取验证码");
                }
                break;
            default:
                break;
        }
    }

    private void showVoiceDialog() {
        // The listener passed here is what starts the voice-code request. Dismissing the dialog
        // any other way sends nothing.
        DialogUtil.getAlertDialog(context, "语音验证码",
                "验证码将以电话形式通知到你，请注意接听", "取消", "好",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getVoiceCaptcha();
                    }
                }).show();
    }

    private void getVoiceCaptcha() {
        tvUnAcceptClickable = false;
        startGetCaptcha(1);
    }

    private void getCaptcha() {

        startGetCaptcha(0);
    }

    /**
     * captcharType is 0 for a text code and 1 for a voice code. The countdown starts before the
     * request is sent so the button locks at once. If the request fails, onFailure undoes this
     * through restStartCountdown.
     */
    private void startGetCaptcha(int captcharType) {
        canSubmit = true;
        startCountdown();
        sendRequestGetCaptcha(captcharType);
    }

    private void sendRequestGetCaptcha(int captcharType) {
        GetPhoneCaptchaForgetPassword getPhoneCaptchaForgetPassword = new GetPhoneCaptchaForgetPassword(
                context);
        // The voice variant is switched on before the phone and country code are set. Both
        // variants share the same failure handler.
        if (1 == captcharType)
            getPhoneCaptchaForgetPassword.getVoiceCaptchaForgetPassword();
        getPhoneCaptchaForgetPassword.setPhone(etPhone.getText().toString(),
                country.getCode()).execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onFailure(int statusCode, JSONObject response,
                                  String errorMsg) {

                // Only status 404 gets a specific toast; other failure codes show nothing here.
                // Every failure still resets the countdown so the user can ask again.
                if (404 == statusCode) {
                    ToastUtils.showCommonSafe(ForgetPasswordActivity.this.context, "该手机号不存在");
                }
                restStartCountdown();
            }
        });
    }

    /**
     * Stops any running countdown and puts the code button back in its starting state, with the
     * initial label rather than the resend label that onStop uses.
     */
    private void restStartCountdown() {
        if (!(null == thread)) {
            thread.setStop(true);
        }
        tvGetCaptcha.setSelected(false);
        tvGetCaptcha.setClickable(true);
        tvUnAcceptClickable = true;
        tvGetCaptcha.setText("获取验证码");
    }

    private void chooseCountry() {
        ListPhoneCountryActivity.startActivityForResult(this, Constants.RequestCode.CHOOSECOUNTRY);
    }

    private void setCountryToView(Country c) {
        if (c == null || TextUtils.isEmpty(c.getCode())
                || TextUtils.isEmpty(c.getName())) {
            c = CountriesUtil.getCountryByName("中国");
        }
        this.country = c;
        tvCountry.setText("+" + c.getCode() + " " + c.getName());
    }

    /**
     * Every branch ends in initThread. A thread that is still running is told to stop first, so
     * two threads do not drive the same button label.
     */
    private void startCountdown() {
        if (null == thread) {
            initThread();
        } else if (thread.isStop()) {
            initThread();
        } else {
            thread.setStop(true);
            initThread();
        }
    }

    /**
     * A fresh thread is created on each call, and the thread field always points at the latest
     * one.
     */
    private void initThread() {
        thread = new CountdownThread(startTime, callBack);
        thread.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here keeps its callback from updating views after the activity is
        // gone.
        if (null != thread) {
            thread.setStop(true);
        }
        super.onDestroy();
    }

    /**
     * Checks run in order: code, then password, then phone. Each check shows its own toast, so
     * only the first failure is reported and no request is sent.
     */
    private void submit() {
        final String phone = etPhone.getText().toString();
        String captcha = etCaptcha.getText().toString();
        String password = etPassword.getText().toString();
        if (checkCaptcha(captcha)) {
            if (checkPassWord(password)) {
                if(checkPhoneNumber(phone)){
                    new UpdatePasswordRequest(this).setParams(country.getCode(), phone, password, captcha).execute(new AbsRequest.Callback<Void>() {
                        @Override
                        public void onSuccess(int statusCode, Void response) {
                            ToastUtils.showCommonSafe(ForgetPasswordActivity.this.context, "修改密码成功");
                            ForgetPasswordActivity.this.finish();
                        }

                        @Override
                        public void onFailure(int statusCode, JSONObject response, String errorMsg) {
                            // Status 403 and 500 get distinct toasts, and other codes are silent.
                            // Any failure resets the countdown so a new code can be requested.
                            if (403 == statusCode) {
                                ToastUtils.showCommonSafe(ForgetPasswordActivity.this.context, "验证码过期");
                            } else if (500 == statusCode) {
                                ToastUtils.showCommonSafe(ForgetPasswordActivity.this.context, "验证码错误");
                            }
                            restStartCountdown();
                        }
                    });
                }

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a CHOOSECOUNTRY result with RESULT_OK is handled. If the "country" extra is
        // missing, c is null: setCountryToView falls back to the default, and the two setters
        // treat null like code "86".
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.CHOOSECOUNTRY) {
            if (data != null) {
                Country c = (Country) data
                        .getSerializableExtra("country");
                setCountryToView(c);
                setTvUnAcceptVisibility(c);
                setPhoneLength(c);
            }
        }
    }

    /**
     * For code "86" or null, input is capped at 11 characters, and longer existing text is cut
     * with the cursor placed at the end, e.g. 13 digits keep their first 11. Other countries allow
     * 25.
     */
    private void setPhoneLength(Country c) {
        if (null == c || "86".equals(c.getCode())) {
            etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    11) });
            String phone = etPhone.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                if (phone.length() > 11) {
                    etPhone.setText(phone.substring(0, 11));
                    etPhone.setSelection(11);
                }
            }
        } else {
            etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    25) });
        }
    }

    /**
     * The voice-code option shows only for code "86" or null. INVISIBLE keeps its layout space, so
     * the screen does not shift.
     */
    private void setTvUnAcceptVisibility(Country c) {
        if (null == c || "86".equals(c.getCode())) {
            tvUnAccept.setVisibility(View.VISIBLE);
        } else {
            tvUnAccept.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty input fails for every country. Only code "86" adds a minimum of 11 characters, e.g. 10
     * digits fail, while any non-empty text passes for other countries.
     */
    public boolean checkPhoneNumber(String phone) {
        boolean match = true;
        if (TextUtils.isEmpty(phone)) {
            match = false;
            ToastUtils.showCommonSafe(context, "请填写正确的电话号码");
            return match;
        }
        if ("86".equals(country.getCode())) {
            //对于中国, 检查电话号码长度是否合法
            if (phone.length() < 11) {
                match = false;
                ToastUtils.showCommonSafe(context, "请填写正确的电话号码");
                return match;
            }
        }

        return match;
    }

    /**
     * Empty input and input shorter than 6 each toast, shake the field and focus it. Six or more
     * characters pass, with no upper limit here.
     */
    public boolean checkCaptcha(String captcha) {

        boolean match = true;
        if (TextUtils.isEmpty(captcha)) {
            match = false;
            ToastUtils.showCommonSafe(this, "验证码不能为空");
            YoYo.with(Techniques.Shake).playOn(etCaptcha);
            etCaptcha.requestFocus();

        } else if (captcha.length() < 6) {
            match = false;
            ToastUtils.showCommonSafe(this, "验证码长度不能小于6");
            YoYo.with(Techniques.Shake).playOn(etCaptcha);
            etCaptcha.requestFocus();
        }

        return match;
    }

    /**
     * isSuccess comes from the emptiness and 6–20 length checks. For example, 5 or 21 characters
     * give the length toast, and any failure shakes and focuses the field.
     */
    public boolean checkPassWord(String password) {
        Pattern p = Pattern.compile("^[0-9a-zA-Z~@!#$%^&*+]{6,16}$");
        Matcher m = p.matcher(password);
        boolean match = m.matches();
        boolean isSuccess = true;
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showCommonSafe(this, R.string.err_empty_password);
            isSuccess = false;
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showCommonSafe(this, "密码长度不对");
            isSuccess = false;
        }


        if (!isSuccess) {
            YoYo.with(Techniques.Shake).playOn(etPassword);
            etPassword.requestFocus();
        }

        return isSuccess;
    }
}
