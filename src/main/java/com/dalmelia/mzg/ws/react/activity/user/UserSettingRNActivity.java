/*
 * Opens the "UserSettingRN" React Native screen on the BaseReactActivity host, either with extras
 * converted from a ReadableMap or with none.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class UserSettingRNActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "UserSettingRN";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, UserSettingRNActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * Sends a bare intent, so the settings screen starts without caller data; the context should
     * be an Activity.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserSettingRNActivity.class));
    }

}
