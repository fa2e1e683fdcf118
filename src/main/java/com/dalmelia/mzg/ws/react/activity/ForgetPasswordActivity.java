/*
 * Opens the "ForgetPassword" React screen in one of three ways: with no extras, with a React
 * parameter map passed through toIntent, or with a phone number.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class ForgetPasswordActivity extends BaseReactActivity {
    public static void startActivity(Context context , ReadableMap parameters) {
        Intent intent = new Intent(context,ForgetPasswordActivity.class);
        toIntent(intent, parameters);
        context.startActivity(intent);
    }
    public static void startActivity(Context context ) {
        context.startActivity(new Intent(context,ForgetPasswordActivity.class));
    }

    public static void startActivity(Context context , String phone) {
        Intent intent = new Intent(context,ForgetPasswordActivity.class);
        // Stored as the top-level String extra "phone".
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }
    @Override
    public String getMainComponentName() {
        return "ForgetPassword";
    }
}
