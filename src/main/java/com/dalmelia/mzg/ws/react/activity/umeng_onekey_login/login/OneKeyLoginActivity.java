/*
 * Runs the one-key login flow and reports its outcome to the caller through setResult. onWmCreate
 * must keep its order: sdkInit builds the token listener and helper, BaseUIConfig.init needs that
 * helper and the theme extra, and oneKeyLogin then sets up the page and asks for a token with a
 * 5000 ms timeout. Success returns type 0 with the token. A failed token or the bindOtherPhone
 * event returns type 1 with an empty token, while closeOneKeyLoginDialog finishes with no result.
 */
package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.Constant;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.config.AuthPageConfig;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.config.BaseUIConfig;

import de.greenrobot.event.EventBus;

/**
 * 一键登录页面
 */
public class OneKeyLoginActivity extends BaseActivity {

    private static final String TAG = "hsf";

    /**
     * 授权页的类型
     */
    private Constant.UI_TYPE mUIType;
    private AuthPageConfig mUIConfig;
    /**
     * 控制授权页的唤起
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private ProgressDialog mProgressDialog;

    private UMTokenResultListener mTokenResultListener;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_one_key_login);

        /**
         * 初始化SDK
         */
        sdkInit();
        /**
         * 初始化UI Config
         */
        //获取跳转进来的样式，渲染View
        mUIType = (Constant.UI_TYPE) getIntent().getSerializableExtra("theme");
        mUIConfig = BaseUIConfig.init(mUIType, this, mPhoneNumberAuthHelper);
        /**
         * 一键登录
         */
        oneKeyLogin();
        // Registration comes after the page is requested, because the events come from the custom
        // buttons of the page layout; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Greenrobot EventBus delivers String posts to this method on the main thread, so finish and
     * setResult run on the UI thread.
     */
    public void onEventMainThread(String action) {
        if (!TextUtils.isEmpty(action) && action.equals("closeOneKeyLoginDialog")) {
            finish();
        } else if (!TextUtils.isEmpty(action) && action.equals("bindOtherPhone")) {
            callBackRn(1, "");
        }
    }

    private void callBackRn(int type, String token) {
        Intent intent = new Intent();
        // Both outcomes use RESULT_OK, and the caller tells them apart by one_key_login_type: 0
        // for a token, 1 for anything else.
        intent.putExtra("one_key_login_type", type);
        intent.putExtra("one_key_login_token", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设置授权回调监听并获取认证实例
     */
    public void sdkInit() {
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                hideLoadingDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Only the code logged as token obtained ends the flow; the code logged as
                    // page raised is just logged.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        mUIConfig.release();

                        getResultWithToken(tokenRet.getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                hideLoadingDialog();
                // On failure the page config is released, and the caller gets type 1, the same
                // result as choosing another number.
                mUIConfig.release();
                callBackRn(1, "");
            }
        };
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
    }

    /**
     * 拉起一键登录
     */
    private void oneKeyLogin() {
        // The helper is fetched again with the application context and the same listener, while
        // mUIConfig keeps the reference it received at init.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(getApplicationContext(), mTokenResultListener);
        /**
         * 授权页面配置
         */
        mUIConfig.configAuthPage();
        /**
         * 唤起授权页，timeout: 超时时间，单位：毫秒
         */
        getLoginToken(5000);
    }

    /**
     * 唤起授权页
     */
    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
    }

    public void getResultWithToken(String token) {
        //关闭当前授权页
        mPhoneNumberAuthHelper.quitLoginPage();
        callBackRn(0, token);
    }

    /**
     * 展示loading
     */
    public void showLoadingDialog(String text) {
        // The dialog is created once and reused, with only its message changing on each call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * 隐藏loading
     */
    public void hideLoadingDialog() {
        // The null check lets the token callbacks hide the dialog even when it was never shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUIConfig.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
