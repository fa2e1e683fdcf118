/*
 * Hosts the CalendarSetting React Native page.
 */
package com.dalmelia.mzg.ws.react.activity.calendar;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * @ 日程设置
 */

public class CalendarSettingActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "CalendarSetting";
    }

    /**
     * toIntent runs on the intent before startActivity, so anything it adds from the options is
     * already in place when the page starts.
     */
    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, CalendarSettingActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }
}
