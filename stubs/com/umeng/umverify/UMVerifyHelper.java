// Stand-in for UMeng one-key login's UMVerifyHelper (SDK not served). The carrier's one-key login
// is not available here: a token request is answered with onTokenFailed on the main thread.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {
    private static final String RET_NOT_AVAILABLE = "{\"code\":\"-1\",\"msg\":\"one-key login not available here\"}";
    private static UMVerifyHelper sInstance;

    private final List<UMAuthRegisterXmlConfig> mXmlConfigs = new ArrayList<>();
    private UMTokenResultListener mTokenResultListener;
    private UMAuthUIConfig mAuthUIConfig;
    private UMAuthUIControlClickListener mUIClickListener;

    /** One helper per process; each call sets the listener that gets the answers. */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new UMVerifyHelper();
        }
        sInstance.mTokenResultListener = listener;
        return sInstance;
    }

    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = mTokenResultListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(RET_NOT_AVAILABLE));
    }

    /** No auth page is shown here, so there is none to close. */
    public void quitLoginPage() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        mAuthUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        mXmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfigs.clear();
    }

    /** Custom views are only added through XML configs here: none to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        mUIClickListener = listener;
    }
}
