package com.dalmelia.mzg.ws.module.message;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * Hosts the React Native component named "RemindSetting".
 */
public class RemindSettingActivity extends BaseReactActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RemindSettingActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ReadableMap readableMap) {
        Intent intent = new Intent(context, RemindSettingActivity.class);
        // This overload passes readableMap through toIntent before starting.
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        // Must match the component name registered on the JavaScript side.
        return "RemindSetting";
    }

}
