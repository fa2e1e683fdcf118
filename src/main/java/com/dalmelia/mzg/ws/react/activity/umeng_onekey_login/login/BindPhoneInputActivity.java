/*
 * React Native host activity for the BindPhoneInput component; startActivity copies the
 * ReadableMap into the intent through toIntent before launching from the given context.
 */
package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.login;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class BindPhoneInputActivity extends StatusBarReactActivity {
    @Override
    public String getMainComponentName() {
        return "BindPhoneInput";
    }

    public static void startActivity(Context context, ReadableMap param){
        Intent intent = new Intent(context, BindPhoneInputActivity.class);
        toIntent(intent, param);
        context.startActivity(intent);
    }
}
