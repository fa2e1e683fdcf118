/*
 * Runs the phone-number step of sign-up: the user picks a country, enters a number, requests an
 * SMS or voice captcha, then submits it for checking. Requesting a captcha starts a 60-second
 * CountdownThread whose callbacks post label updates back to the main thread, and a failed request
 * or check stops it through restStartCountdown. A passed check either binds the number to the
 * third-party account passed in the intent, when the number is already registered, or opens
 * RegisterActivity with the token the server returned. The captcha request sets canSubmit, isVoice
 * and isRegister, and submit reads them later, so the finish button only submits after a captcha
 * was requested.
 */
package com.dalmelia.mzg.ws.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.login.CheckPhoneCaptchaRequest;
import com.dalmelia.mzg.core.http.login.GetPhoneCaptchaRequest;
import com.dalmelia.mzg.core.http.login.RegisterBindThirdAccountRequest;
import com.dalmelia.mzg.core.model.RegisterInfo;
import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.login.util.CountdownThread;
import com.dalmelia.mzg.ws.module.login.util.CountriesUtil;
import com.dalmelia.mzg.ws.module.login.util.Country;
import com.dalmelia.mzg.ws.utils.DialogUtil;

/**
 * Acts as the TextWatcher of both input fields, so every edit hides the wrong-captcha hint and
 * re-evaluates whether the finish button is enabled.
 */
public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * onSecond compares each tick with this value to detect the first tick and lock the resend
     * label.
     */
    private final int startTime = 60;//验证码重新获取时间 s
    private EditText etPhone, etCaptcha;
    private TextView tvRegetCheckCode, tvCountry, tvWrong, tvProtocol, tvUnAccept;
    private View tvFinish, rlCaptcha;
    /**
     * Never restarted; startCountdown tells a running thread to stop and builds a new one.
     */
    private CountdownThread thread;
    private CountdownThread.CallBack callBack;
    private View tvCaptchaLabel;
    /**
     * checkCaptcha reads this to choose between the quick check and the full check; after a voice
     * request the typed captcha is always sent.
     */
    private boolean isVoice;//是否是语音验证码
    private Country country;
    private String openId;//第三方openid
    /**
     * Set true when any captcha request starts and never reset in this class, so afterwards the
     * finish button always goes to submit.
     */
    private boolean canSubmit;//是否可以获取提交
    /**
     * Set from whether the captcha response holds an exist key; together with isThird it routes a
     * passed check to binding instead of registration.
     */
    private boolean isRegister;//是否已注册
    /**
     * Blocks repeated voice requests: cleared when the voice dialog is confirmed, set again when
     * the countdown stops or is reset.
     */
    private boolean tvUnAcceptClickable = true;
    private ThirdUserInfo info;//第三方
    /**
     * Type code of the third-party login, left at 0 when no ThirdUserInfo arrived; isThird needs
     * it to be nonzero.
     */
    private int LoginType;//第三方

    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    /**
     * The info is attached only when it carries a nonempty openId, so a null info or one with an
     * empty id opens the plain phone registration.
     */
    public static void startActivity(Context context, ThirdUserInfo info) {
        Intent i = new Intent(context, RegisterPhoneActivity.class);
        if (info != null && !TextUtils.isEmpty(info.openId)) {
            i.putExtra("thirdinfo", info);
        }
        context.startActivity(i);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_phone);
        initData();
        initView();
    }

    /**
     * Reads the extra written by startActivity and builds the countdown callback; it runs before
     * initView and before any countdown, since initThread hands callBack to each new thread.
     */
    private void initData() {
        info = (ThirdUserInfo) getIntent().getSerializableExtra("thirdinfo");
        if (info != null) {
            LoginType = info.type.getType();
            openId = info.openId;
        }
        callBack = new CountdownThread.CallBack() {
            @Override
            public void onSecond(final int second) {
                // Ticks arrive on the countdown thread, so the view updates are posted to the main
                // thread.
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //设置不可点击的Selected
                        if (startTime == second) {
                            tvRegetCheckCode.setSelected(true);
                            tvRegetCheckCode.setClickable(false);
                        }
                        tvRegetCheckCode.setText(second + "s");
                    }
                });
            }

            @Override
            public void onStop() {
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tvRegetCheckCode.setSelected(false);
                        tvRegetCheckCode.setClickable(true);
                        tvRegetCheckCode.setText("重发验证码");
                        // Voice requests are allowed again once the countdown ends.
                        tvUnAcceptClickable = true;
                    }
                });
            }
        };
    }

    /**
     * Third-party mode needs both a nonzero type and an openId; if either is missing the screen
     * behaves as plain registration.
     */
    private boolean isThird() {
        return LoginType != 0 && !TextUtils.isEmpty(openId);
    }

    void initView() {
        findViewById(R.id.tvBack).setOnClickListener(this);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvCountry.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(this);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
        etCaptcha.addTextChangedListener(this);
        tvRegetCheckCode = (TextView) findViewById(R.id.tvRegetCheckCode);
        tvWrong = (TextView) findViewById(R.id.tvWrong);
        tvFinish = findViewById(R.id.tvFinish);
        tvRegetCheckCode.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        // Finish starts disabled; text edits or a response saying no captcha is needed enable it.
        setBtnFinishClickable(false);
        rlCaptcha = findViewById(R.id.rlCaptcha);
        tvCaptchaLabel = findViewById(R.id.tvCaptchaLabel);
        tvUnAccept = (TextView) findViewById(R.id.tvUnAccept);
        tvUnAccept.setOnClickListener(this);
        // Passing null selects the default country, which also fills the country field before any
        // request reads its code.
        setCountryToView(null);
        tvProtocol = (TextView) findViewById(R.id.tvProtocol);
        tvProtocol.setOnClickListener(this);
        setDataToProtocol();
    }

    private void setDataToProtocol() {
        tvProtocol.setText(Html.fromHtml("点击确认即表示您同意" + "<font color=\"#5ebfb9\">《注册使用协议》</font>"));
    }

    /**
     * A country missing its code or its name is replaced by the lookup for 中国; the label shows
     * "+", the code, a space and the name.
     */
    private void setCountryToView(Country country) {
        if (country == null || TextUtils.isEmpty(country.getCode()) || TextUtils.isEmpty(country.getName())) {
            country = CountriesUtil.getCountryByName("中国");
        }
        this.country = country;
        tvCountry.setText("+" + country.getCode() + " " + country.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvCountry:
                chooseCountry();
                break;
            case R.id.tvFinish:
                // canSubmit only becomes true after a captcha was requested, so submitting without
                // one just shows a hint.
                if (canSubmit) {
                    submit();
                } else {
                    ToastUtils.showCommonSafe(context, "请先获取验证码");
                }
                break;
            case R.id.tvProtocol:
                H5WebViewActivity.startActivity(this, UrlConfig.H5_Url.RegisterProtocol, null);
                break;
            case R.id.tvRegetCheckCode:
                // isPhoneValid accepts exactly 11 characters for code 86 and any nonempty text for
                // other codes.
                if (isPhoneValid(String.valueOf(etPhone.getText()))) {
                    getCaptcha();
                } else {
                    ToastUtils.showCommonSafe(context, "请输入有效的电话号码");
                }
                break;
            case R.id.tvUnAccept:
                // The flag stays false from the voice dialog's confirm until the countdown ends or
                // is reset, so taps in between only get the wait hint.
                if (tvUnAcceptClickable) {
                    if (isPhoneValid(String.valueOf(etPhone.getText())))
                        showVoiceDialog();
                    else {
                        ToastUtils.showCommonSafe(context, "请输入有效的电话号码");
                    }
                } else {
                    ToastUtils.showCommonSafe(context, "请稍后再点");
                }
                break;
        }

    }

    private void showVoiceDialog() {
        DialogUtil.getAlertDialog(context, "语音验证码", "验证码将以电话形式通知到你，请注意接听", "取消", "好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is cleared before the request goes out, so another tap during the call
                // is refused.
                tvUnAcceptClickable = false;
                getVoiceCaptcha();
            }
        }).show();

    }

    private void getVoiceCaptcha() {
        startGetCaptcha(1);
    }

    private void getCaptcha() {
        startGetCaptcha(0);
    }

    /**
     * type 0 is SMS and 1 is voice. Submission is allowed and the countdown starts before the
     * request returns, and a failed request undoes the countdown through restStartCountdown. SMS
     * skips the captcha only when the typed number matches the SIM number under code 86; voice
     * always asks for a captcha.
     */
    private void startGetCaptcha(int type) {
        canSubmit = true;
        startCountdown();
        if (1 == type) {//请求语音验证码不需要判断是否需要验证码
            sendRequestGetCaptcha(type, true);
        } else {
            sendRequestGetCaptcha(type, !isPhoneLocal());
        }
    }

    private void chooseCountry() {
        ListPhoneCountryActivity.startActivityForResult(this, Constants.RequestCode.CHOOSECOUNTRY);
    }

    /**
     * Shows either the captcha input or the label that takes its place, and enables finish in both
     * cases, so the first request can be submitted even with an empty captcha field.
     */
    private void setNeedCaptchaView(boolean needCaptcha) {
        rlCaptcha.setVisibility(needCaptcha ? View.VISIBLE : View.GONE);
        tvCaptchaLabel.setVisibility(needCaptcha ? View.GONE : View.VISIBLE);
        //首次获取验证码可以点完成
        setBtnFinishClickable(true);
    }

    /**
     * True only when the SIM line number, with spaces and a leading +86 removed, equals the typed
     * number exactly and the chosen code is 86; a null or empty SIM number gives false.
     */
    private boolean isPhoneLocal() {
        return !TextUtils.isEmpty(getPhone()) && getPhone().equals(String.valueOf(etPhone.getText())) && "86".equals(country.getCode());
    }

    private void submit() {
        checkCaptcha();
    }

    /**
     * Starts the loading indicator, which each callback ends with success or failed. For a
     * SIM-matched number with no voice request, only the phone is sent for a quick check;
     * otherwise the typed captcha and the country code go with it.
     */
    private void checkCaptcha() {
        LCEManager.getInstance().start();
        CheckPhoneCaptchaRequest request = new CheckPhoneCaptchaRequest(context);
        if (isPhoneLocal() && !isVoice) {
            request.checkQuickCaptcha(String.valueOf(etPhone.getText()));
        } else {
            request.checkCaptcha(String.valueOf(etPhone.getText()), String.valueOf(etCaptcha.getText()), country.getCode());
        }
        request.execute(new AbsRequest.Callback<String>() {

            @Override
            public void onSuccess(int requestCode, String nextToken) {
                // On the bind path the loading state stays open here; goThirdBind's callbacks
                // close it.
                if (isRegister && isThird()) {//已注册
                    goThirdBind();
                } else {
                    goRegisterActivity(nextToken);
                    LCEManager.getInstance().success();
                }
            }

            @Override
            public boolean onVerifyFalse(String message) {
                setTvWrongVisibility(true);
                LCEManager.getInstance().failed();
                return false;
            }

            @Override
            public void onFailure(int statusCode, JSONObject response, String error) {
                setTvWrongVisibility(true);
                if (statusCode == 403) {
                    ToastUtils.showCommonSafe(context, "验证码过期");
                } else if (500 == statusCode) {
                    ToastUtils.showCommonSafe(context, "验证码错误");
                }
                restStartCountdown();
                LCEManager.getInstance().failed();
            }
        });
    }

    /**
     * Carries the phone, country code and server token into RegisterActivity; in third-party mode
     * the profile fields are copied in as well and the ThirdUserInfo is passed along.
     */
    private void goRegisterActivity(String nextToken) {
        RegisterInfo info = new RegisterInfo();
        info.setPhonenum(String.valueOf(etPhone.getText()));
        info.setToken(nextToken);
        info.setCountryCode(country.getCode());
        if (isThird()) {
            initRegisterInfo(info, this.info);
            RegisterActivity.startActivity(context, this.info, info);
        } else {
            RegisterActivity.startActivity(context, info);
        }
    }

    /**
     * Copies only nonempty profile fields; a type outside the three listed cases is not set here.
     */
    private void initRegisterInfo(RegisterInfo registerInfo, ThirdUserInfo info) {
        if (info != null && !TextUtils.isEmpty(info.openId)) {
            registerInfo.setOpenId(info.openId);
            if (!TextUtils.isEmpty(info.uid)) {
                registerInfo.setUid(info.uid);
            }
            if (!TextUtils.isEmpty(info.avatarUrl)) {
                registerInfo.setAvatar(info.avatarUrl);
            }
            if (!TextUtils.isEmpty(info.gender)) {
                registerInfo.setGender(info.gender);
            }
            if (!TextUtils.isEmpty(info.nickname)) {
                registerInfo.setNickname(info.nickname);
            }
            switch (info.type) {
                case WEIXIN:
                    registerInfo.setType(RegisterInfo.Type.WEIXIN);
                    break;
                case QQ:
                    registerInfo.setType(RegisterInfo.Type.QQ);
                    break;
                case SINA:
                    registerInfo.setType(RegisterInfo.Type.SINA);
                    break;
            }
        }
    }

    /**
     * Binds the third-party account to the country code and phone; on success it opens the guide
     * and closes both login screens and this one.
     */
    private void goThirdBind() {
        new RegisterBindThirdAccountRequest(context).setParams(info, country.getCode(), String.valueOf(etPhone.getText())).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int requestCode, Void response) {
                LCEManager.getInstance().success();
                GuideActivity.startActivity(context);
                AppManager.finishActivity(LoginActivity.class);
                AppManager.finishActivity(LoginOrRegisterActivity.class);
                finish();
            }

            @Override
            public void onFailure(int statusCode, JSONObject response, String error) {
                LCEManager.getInstance().failed();
            }
        });
    }

    /**
     * A running countdown is told to stop before a fresh one starts, so a repeated request
     * restarts the count at startTime.
     */
    private void startCountdown() {
        if (thread == null) {
            initThread();
        } else if (thread.isStop()) {
            initThread();
        } else {
            thread.setStop(true);
            initThread();
        }
    }

    private void initThread() {
        thread = new CountdownThread(startTime, callBack);
        thread.start();
    }

    /**
     * Shown on a 406 from the captcha request; login opens LoginActivity with the typed number,
     * asks AppManager to finish LoginActivity, then closes this screen.
     */
    private void showDialog() {
        new AlertDialog.Builder(this).setMessage("该电话已注册，是否前往登录？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginActivity.startActivity(context, String.valueOf(etPhone.getText()));//跳到登陆页
                AppManager.finishActivity(LoginActivity.class);
                finish();
            }
        }).show();
    }

    /**
     * Records the channel in isVoice for checkCaptcha, then picks the request variant from
     * third-party mode and type; unNeedCaptcha is added when the number matched the SIM.
     */
    private void sendRequestGetCaptcha(int type, boolean needCaptcha) {//type  0 普通验证码（需要判断有无需要验证码） 1 语音验证码（不需要判断）
        GetPhoneCaptchaRequest request = new GetPhoneCaptchaRequest(this);
        if (1 == type) {//语音
            isVoice = true;
        } else {//短信
            isVoice = false;
        }
        if (isThird()) {
            if (1 == type)
                request.getVoiceThirdCaptcha();
            else
                request.getThirdCaptcha();
        } else {
            if (1 == type)
                request.getVoiceCaptcha();
        }
        if (!needCaptcha) {
            request.unNeedCaptcha();
        }
        request.setPhone(String.valueOf(etPhone.getText()), country.getCode()).execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                LCEManager.getInstance().success();
                // A response carrying an exist key marks the number as already registered, and
                // checkCaptcha later uses this to choose binding.
                if (response != null && response.containsKey("exist")) {//已注册
                    isRegister = true;
                } else {
                    isRegister = false;
                }
                // When no captcha is needed, the captcha field is replaced by its label and the
                // voice option is hidden.
                if (!needCaptcha) {
                    setNeedCaptchaView(false);
                    tvUnAccept.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean onVerifyFalse(String message) {
                LCEManager.getInstance().failed();
                return false;
            }

            @Override
            public void onFailure(int statusCode, JSONObject response, String error) {
                LCEManager.getInstance().failed();
                // A 406 offers to log in instead; every failure resets the countdown.
                if (statusCode == 406) {
                    showDialog();
                }
                restStartCountdown();
            }
        });
    }

    /**
     * Stops the thread and restores the label directly on the calling thread; the text here
     * differs from the resend text that onStop sets.
     */
    private void restStartCountdown() {
        if (thread != null)
            thread.setStop(true);
        tvRegetCheckCode.setSelected(false);
        tvRegetCheckCode.setClickable(true);
        tvUnAcceptClickable = true;
        tvRegetCheckCode.setText("获取验证码");
    }

    /**
     * Visibility changes only when it differs from the current state; hiding uses INVISIBLE, so
     * the layout keeps the hint's space.
     */
    private void setTvWrongVisibility(boolean visibility) {
        if (visibility && tvWrong.getVisibility() != View.VISIBLE) {
            tvWrong.setVisibility(View.VISIBLE);
        } else if (!visibility && tvWrong.getVisibility() == View.VISIBLE) {
            tvWrong.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each edit in either field hides the wrong hint and enables finish only when both fields are
     * nonempty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setTvWrongVisibility(false);
        if (isBtnFinishClickable()) {
            setBtnFinishClickable(true);
        } else {
            setBtnFinishClickable(false);
        }
    }

    private boolean isBtnFinishClickable() {
        String phone = etPhone.getText().toString();
        String captcha = etCaptcha.getText().toString();
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(captcha);
    }

    /**
     * Clickable and selected are kept at the same value, and each is set only when it differs.
     */
    private void setBtnFinishClickable(boolean clickable) {
        boolean selected = tvFinish.isClickable();
        boolean selected2 = tvFinish.isSelected();
        if ((clickable && !selected) || (!clickable && selected)) {
            tvFinish.setClickable(clickable);
        }

        if ((clickable && !selected2) || (!clickable && selected2)) {
            tvFinish.setSelected(clickable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reads the SIM line number; an exception, such as a missing permission, is caught and the
     * empty default is returned, while a null from the service is returned as null.
     */
    public String getPhone() {
        String phone = "";
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phone = tm.getLine1Number();
            if (phone != null) {
                phone = phone.replaceAll(" ", "");
                // Only the first +86 is removed, after all spaces are gone, so "+86 1234" becomes
                // "1234".
                phone = phone.replaceFirst("\\+86", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * Tells the countdown to stop when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (thread != null)
            thread.setStop(true);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from ListPhoneCountryActivity; the chosen country updates the label, the voice
        // option and the length limit, and a null result leaves the data untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.CHOOSECOUNTRY) {
            if (data != null) {
                Country country2 = (Country) data.getSerializableExtra("country");
                setCountryToView(country2);
                setTvUnAcceptVisibility(country2);
                setPhoneLength(country2);
            }
        }
    }

    /**
     * Code 86 or null caps input at 11 characters and trims existing text, since the new filter
     * does not shorten it: 13 characters keep their first 11, with the cursor at the end. Other
     * codes allow 25.
     */
    private void setPhoneLength(Country country) {
        if (country == null || "86".equals(country.getCode())) {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            String text = etPhone.getText().toString();
            if (!TextUtils.isEmpty(text) && text.length() > 11) {
                etPhone.setText(text.substring(0, 11));
                etPhone.setSelection(11);//光标定位最后
            }

        } else {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        }
    }

    /**
     * The voice captcha is offered only for code 86 or a null country.
     */
    private void setTvUnAcceptVisibility(Country country) {
        if (country == null || "86".equals(country.getCode())) {
            tvUnAccept.setVisibility(View.VISIBLE);
        } else {
            tvUnAccept.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断手机号格式是否有效
     */
    private boolean isPhoneValid(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (country == null || "86".equals(country.getCode())) {//大陆只能11位
                if (phone.length() == 11) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

}
