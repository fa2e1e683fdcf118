/*
 * Runs phone-and-password sign-in plus third-party sign-in, and both routes end in LoginSucc.
 * Typing in the two fields hides the error text and turns tvLogin on only when both are non-empty.
 * The country picker returns through onActivityResult and sets the dial code and the phone length
 * limit. A device location, fetched once in the background when both location permissions are
 * granted, is sent with each login request. Login failure shows tvWrong; a third-party login that
 * the server answers with 404 moves on to phone registration.
 */
package com.dalmelia.mzg.ws.module.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.login.LoginRequest;
import com.dalmelia.mzg.core.http.login.ThirdLoginRequest;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.SystemSettingManager;
import com.dalmelia.mzg.ws.module.login.util.CountriesUtil;
import com.dalmelia.mzg.ws.module.login.util.Country;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.mzg.ws.umshare.ShareUtils;
import com.dalmelia.mzg.ws.umshare.ThirdPartUtils;

//login
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Intent extra key for a phone number to prefill; startActivity writes it and initView reads
     * it.
     */
    private static final String PHONE = "phone";
    private TextView tvCountry;
    private EditText etPhone;
    private EditText etPassword;
    private TextView tvWrong;
    private TextView tvLogin;
    private ImageView ivWeiXin;
    private ImageView ivQQ;
    private ImageView ivSina;
    private TextView tvForgetPw;
    private InputMethodManager imm;
    private TextView tvRegister;
    /**
     * Set to "longitude|latitude" by the location callback. It stays null when permission is
     * missing or no fix has arrived yet, and both login requests pass it as it is.
     */
    private String location;
    /**
     * Always set by setCountryToView, first during initView, so goToLogin can read its code.
     */
    private Country country;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Called after a third-party platform authorizes. It sends the returned user info to the
     * server, which either logs the user in or reports that no account exists.
     */
    private ThirdPartUtils.LoginCallBack callBack = new ThirdPartUtils.LoginCallBack() {
        @Override
        public void onSuccess(final ThirdUserInfo info) {
            new ThirdLoginRequest(context)
                    .setLocation(location)
                    .setParams(info)
                    .execute(new AbsRequest.Callback<JSONObject>() {
                        @Override
                        public void onSuccess(int code, JSONObject obj) {
                            LoginSucc();
                        }

                        @Override
                        public void onFailure(int code, JSONObject obj, String msg) {
                            // A 404 reply means the account is not known, so registration starts
                            // with the third-party info; any other failure code is ignored here.
                            if (404 == code) {
                                RegisterPhoneActivity.startActivity(context, info);
                            }
                        }
                    });
        }

        @Override
        public void onFailed(int platform) {
            ToastUtils.showCommonSafe(context, "第三方授权失败，请重试");
        }
    };

    /**
     * Null or empty phone adds no extra, so the phone field starts empty.
     */
    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!TextUtils.isEmpty(phone))
            intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    /**
     * The layout must be set before initView looks up views; location() only starts an
     * asynchronous fetch and does not block.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        View contentView = View.inflate(this, R.layout.activity_login, null);
        setContentView(contentView);
        initView();
        location();
    }

    private void location() {
        // Both coarse and fine permission must already be granted; nothing is requested here, and
        // without them location stays null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                @Override
                public void onLocationSuccess(CustomLocation location) {
                    LoginActivity.this.location = StringUtils.joinSep("|", String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                }

                @Override
                public void onLocationFailure(int errorCode, String errorInfo) {
                    Log.e("定位失败", errorInfo);
                }
            }, this);
        }
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.root).setOnClickListener(this);

        // Read before the views are set up so that the phone field can be prefilled once the
        // watcher is attached.
        String phone = getIntent().getStringExtra(PHONE);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvCountry.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(this);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etPassword.addTextChangedListener(this);
        tvWrong = (TextView) findViewById(R.id.tvWrong);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        ivWeiXin = (ImageView) findViewById(R.id.ivWeiXin);
        ivQQ = (ImageView) findViewById(R.id.ivQQ);
        ivSina = (ImageView) findViewById(R.id.ivSina);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvForgetPw = (TextView) findViewById(R.id.tvForgetPw);
        ivWeiXin.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivSina.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPw.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        // With a prefilled phone, focus goes straight to the password field; setText also fires
        // onTextChanged, which keeps the button off because the password is empty.
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPassword.requestFocus();
            startAnimation();
        }
        // setOnClickListener makes a view clickable, so the login button has to be switched off
        // again explicitly after the listeners are attached.
        setBtnLoginClickable(false);
        // Null makes the country fall back to the default entry, so the picker shows a country
        // from the start.
        setCountryToView(null);
    }

    private void startAnimation() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        };
        etPhone.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                hideSoftInput();
                break;
            case R.id.tvCountry:
                chooseCountry();
                break;
            case R.id.tvForgetPw:
                goToForgetPassword();
                break;
            case R.id.tvLogin:
                goToLogin();
                break;
            case R.id.tvRegister:
                goToRegister();
                break;
            case R.id.ivSina:
                ThirdPartUtils.sinaLogin(callBack, this);
                break;
            case R.id.ivQQ:
                ThirdPartUtils.qqLogin(callBack, this);
                break;
            case R.id.ivWeiXin:
                ThirdPartUtils.weixinLogin(callBack, this);
                break;
        }
    }

    private void chooseCountry() {
        ListPhoneCountryActivity.startActivityForResult(this, Constants.RequestCode.CHOOSECOUNTRY);
    }

    /**
     * A null country, or one with an empty code or name, is replaced by the entry looked up by the
     * name "中国". The label is built as "+" + code + " " + name.
     */
    private void setCountryToView(Country country) {
        if (country == null || TextUtils.isEmpty(country.getCode()) || TextUtils.isEmpty(country.getName())) {
            country = CountriesUtil.getCountryByName("中国");
        }
        this.country = country;
        tvCountry.setText("+" + country.getCode() + " " + country.getName());
    }

    private void goToForgetPassword() {
        ForgetPasswordActivity.startActivity(this);
    }

    /**
     * Sends the raw field text and the selected dial code with no local format checks. The button
     * can only be pressed when neither field is empty.
     */
    private void goToLogin() {
        new LoginRequest(this)
                .setLocation(location)
                .setParams(String.valueOf(etPhone.getText()), String.valueOf(etPassword.getText()), country.getCode())
                .execute(new AbsRequest.Callback<JSONObject>() {
                    @Override
                    public void onSuccess(int code, JSONObject object) {
                        // Before the app moves on, stores the server's "systemTime" from the
                        // success body in SystemSettingManager.
                        SystemSettingManager.getInstance().setServiceLoginSystemTime(object.getLong("systemTime"));
                        LoginSucc();
                    }

                    @Override
                    public void onFailure(int code, JSONObject object, String msg) {
                        // Any failure code shows the same error text, which the next edit to
                        // either field hides again.
                        setTvWrongVisibility(true);
                    }
                });
    }

    /**
     * Opens the guide, then closes the LoginOrRegisterActivity still on the back stack so that
     * Back does not return to it, and finishes this screen.
     */
    private void LoginSucc() {
        GuideActivity.startActivity(context);
        AppManager.finishActivity(LoginOrRegisterActivity.class);
        finish();
    }

    /**
     * Posts to the main thread because it is also called from the network failure callback. The
     * view is changed only when its state differs, and INVISIBLE keeps the space of the error text
     * in the layout.
     */
    private void setTvWrongVisibility(final boolean visible) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (visible && tvWrong.getVisibility() != View.VISIBLE) {
                    tvWrong.setVisibility(View.VISIBLE);
                } else if (!visible && tvWrong.getVisibility() == View.VISIBLE) {
                    tvWrong.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void goToRegister() {
        RegisterPhoneActivity.startActivity(context);
    }

    @Override
    protected void onDestroy() {
        onGlobalLayoutListener = null;
        super.onDestroy();
    }

    public void hideSoftInput() {
        // imm is set in initView; the password field's window token serves for the whole window.
        if (imm != null) {
            imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0); // 强制隐藏键盘
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every edit clears an earlier login error before the button state is recomputed.
        setTvWrongVisibility(false);
        if (isBtnLoginClickable()) {
            setBtnLoginClickable(true);
        } else {
            setBtnLoginClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private boolean isBtnLoginClickable() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The selected state follows the clickable state, and each is set only when it differs from
     * the current value.
     */
    private void setBtnLoginClickable(boolean clickable) {
        boolean isClickableNow = tvLogin.isClickable();
        boolean isSelectedNow = tvLogin.isSelected();
        if ((clickable && !isClickableNow) || (!clickable && isClickableNow)) {
            tvLogin.setClickable(clickable);
        }
        if ((clickable && !isSelectedNow) || (!clickable && isSelectedNow)) {
            tvLogin.setSelected(clickable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ShareUtils first, whatever the request code, before this screen
        // handles its own codes.
        ShareUtils.onUMActivityResult(requestCode, resultCode, data, this);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case Constants.RequestCode.CHOOSECOUNTRY:
                    // Reads the Serializable "country" extra from the picker; a missing value
                    // arrives as null and is handled by both calls below.
                    Country country = (Country) data.getSerializableExtra("country");
                    setCountryToView(country);
                    setPhoneLength(country);
                    break;
            }
        }
    }

    /**
     * 根据手机区号来设置
     */
    private void setPhoneLength(Country country) {
        // Any code other than "86" allows 25 characters. A null country or "86" allows 11.
        if (country != null && !"86".equals(country.getCode())) {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        } else {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            String curPhone = etPhone.getText().toString();
            // A length filter only limits new input, so text already in the field is cut by hand.
            // For example, 14 digits become their first 11, with the cursor placed after them.
            if (!TextUtils.isEmpty(curPhone) && curPhone.length() > 11) {
                etPhone.setText(curPhone.substring(0, 11));
                etPhone.setSelection(11);
            }
        }
    }

}
