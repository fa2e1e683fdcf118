/*
 * Exposes to React Native, under the name "UMOneKeyLogin", a call that opens the one-key login
 * screen and later resolves the caller's promise with that screen's result. oneKeyLogin stores the
 * promise in mPromise and starts the login activity for a result. The activity listener registered
 * in the constructor picks up the matching result and resolves the stored promise. Each call
 * overwrites mPromise, so only the latest caller receives a result.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.Constant;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.login.OneKeyLoginActivity;

public class UMOneKeyLoginModule extends ReactContextBaseJavaModule {
    public UMOneKeyLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here lets the listener receive the result of the activity that oneKeyLogin
        // starts.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "UMOneKeyLogin";
    }


    /**
     * Shared between oneKeyLogin, which sets it before launching the login activity, and the
     * result listener, which resolves it.
     */
    private Promise mPromise;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // Only a successful result carrying the one-key request code resolves; any other
            // result, or a null intent, leaves the promise unsettled.
            if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.ONE_KEY_LOGIN) {
                if (data != null) {
                    int openAuthWay = data.getIntExtra("one_key_login_type", 0);
                    String token = data.getStringExtra("one_key_login_token");
                    // Resolves "type###token": type 2 with token "abc" gives "2###abc". A missing
                    // type extra reads as 0, and a missing token concatenates as "null".
                    mPromise.resolve(openAuthWay + "###" + token);
                }
            }
        }
    };


    @ReactMethod
    public void oneKeyLogin(int type, Promise promise) {
        mPromise = promise;

        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).setPromise(promise);
        }

        Intent intentLogin = new Intent(getCurrentActivity(), OneKeyLoginActivity.class);
        // A type of 0 picks the full-screen portrait privacy theme; any other value picks the
        // portrait dialog theme.
        intentLogin.putExtra("theme", type == 0 ? Constant.UI_TYPE.FULL_PORT_PRIVACY
                : Constant.UI_TYPE.DIALOG_PORT);
        getCurrentActivity().startActivityForResult(intentLogin, Constants.RequestCode.ONE_KEY_LOGIN);
        getCurrentActivity().overridePendingTransition(R.anim.in_activity, 0);
    }


}
