/*
 * Acts as the entry screen that sends the user to phone login, to third-party login, or to a
 * registration choice overlay. Tapping register fades in the mask rlMask, which offers
 * registration by phone or by a third-party account. Third-party registration uses the same
 * callback as login, so the server decides between logging in and, on 404, sending the user to
 * phone registration. Location is fetched as in the login screen and passed with third-party
 * requests.
 */
package com.dalmelia.mzg.ws.module.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.login.ThirdLoginRequest;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.mzg.ws.umshare.ShareUtils;
import com.dalmelia.mzg.ws.umshare.ThirdPartUtils;

/**
 * 登录注册
 */
public class LoginOrRegisterActivity extends BaseActivity implements View.OnClickListener {

    private View tvLogin;
    private View tvRegister;
    private View ivWxLogin;
    private View ivQqLogin;
    private View ivSinaLogin;
    private View rlMask;
    private TextView tvProtocol;
    private View phoneRegister;
    private View qqRegister;
    private View wxRegister;
    private View sinaRegister;
    /**
     * Stays null until a location fix arrives, and always stays null without both location
     * permissions; third-party requests send whatever value it holds.
     */
    private String location;

    /**
     * After authorization, asks the server to log in with the third-party info. A 404 sends the
     * user to phone registration with that info, and other failures are dropped.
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
                            if (404 == code) {
                                RegisterPhoneActivity.startActivity(context, info);
                            }
                        }
                    });
        }

        @Override
        public void onFailed(int platform) {
            // Shown when the third-party platform itself reports failure, before any server
            // request is made.
            ToastUtils.showCommonSafe(context, "第三方授权失败，请重试");
        }
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginOrRegisterActivity.class));
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        View contentView = View.inflate(this, R.layout.activity_login_register, null);
        setContentView(contentView);
        initView();
        location();
    }

    private void location() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A location failure is ignored here; location simply stays null.
            LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                @Override
                public void onLocationSuccess(CustomLocation location) {
                    LoginOrRegisterActivity.this.location = StringUtils.joinSep("|", String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                }

                @Override
                public void onLocationFailure(int errorCode, String errorInfo) {
                }
            }, this);
        }
    }

    private void initView() {
        tvLogin = findViewById(R.id.tvLogin);
        tvRegister = findViewById(R.id.tvRegister);
        ivWxLogin = findViewById(R.id.ivWxLogin);
        ivQqLogin = findViewById(R.id.ivQqLogin);
        ivSinaLogin = findViewById(R.id.ivSinaLogin);
        rlMask = findViewById(R.id.rlMask);
        tvProtocol = (TextView) findViewById(R.id.tvProtocol);
        phoneRegister = findViewById(R.id.phoneRegister);
        qqRegister = findViewById(R.id.qqRegister);
        wxRegister = findViewById(R.id.wxRegister);
        sinaRegister = findViewById(R.id.sinaRegister);
        // Sets the protocol label as HTML so that the agreement title is shown underlined.
        tvProtocol.setText(Html.fromHtml("《<u>使用协议</u>》"));
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivWxLogin.setOnClickListener(this);
        ivQqLogin.setOnClickListener(this);
        ivSinaLogin.setOnClickListener(this);
        rlMask.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        phoneRegister.setOnClickListener(this);
        qqRegister.setOnClickListener(this);
        wxRegister.setOnClickListener(this);
        sinaRegister.setOnClickListener(this);
    }

    /**
     * Only this screen is finished; LoginActivity closes this one itself when login succeeds
     * there.
     */
    private void LoginSucc() {
        GuideActivity.startActivity(context);
        finish();
    }

    /**
     * Fades the mask in over 300 ms to alpha 0.9. With setFillAfter the view keeps that alpha
     * after the animation instead of jumping back.
     */
    private void showMask() {
        rlMask.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.9f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        rlMask.startAnimation(alphaAnimation);
    }

    /**
     * The view is set INVISIBLE only after the 300 ms fade-out ends, so it disappears at the end
     * of the fade and then takes no more touches.
     */
    private void hideMask() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlMask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlMask.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View v) {
        // Each registration option closes the mask before starting its flow. Third-party
        // registration calls the same sign-in methods and callback as the login icons.
        switch (v.getId()) {
            case R.id.tvLogin:
                LoginActivity.startActivity(context);
                break;
            case R.id.tvRegister:
                showMask();
                break;
            case R.id.ivSinaLogin:
                ThirdPartUtils.sinaLogin(callBack, this);
                break;
            case R.id.ivQqLogin:
                ThirdPartUtils.qqLogin(callBack, this);
                break;
            case R.id.ivWxLogin:
                ThirdPartUtils.weixinLogin(callBack, this);
                break;
            case R.id.rlMask:
                hideMask();
                break;
            case R.id.tvProtocol:
                H5WebViewActivity.startActivity(LoginOrRegisterActivity.this, UrlConfig.H5_Url.RegisterProtocol, null);
                break;
            case R.id.phoneRegister:
                hideMask();
                RegisterPhoneActivity.startActivity(context);
                break;
            case R.id.qqRegister:
                hideMask();
                ThirdPartUtils.qqLogin(callBack, this);
                break;
            case R.id.wxRegister:
                hideMask();
                ThirdPartUtils.weixinLogin(callBack, this);
                break;
            case R.id.sinaRegister:
                hideMask();
                ThirdPartUtils.sinaLogin(callBack, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Third-party sign-in results come back through onActivityResult, so each result is passed
        // to ShareUtils.
        ShareUtils.onUMActivityResult(requestCode, resultCode, data, this);
    }

}
