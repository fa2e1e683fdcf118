package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

/**
 * The React login screen, opened when JS pushes "Login". The native phone/password form is
 * module.login.LoginActivity.
 */
public class LoginActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap parameters) {
        Intent intent = new Intent(context, LoginActivity.class);
        toIntent(intent, parameters);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "Login";
    }
}
