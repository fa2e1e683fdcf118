/*
 * Opens the "RNNameApprove" React Native screen on the StatusBarReactActivity host, with extras
 * filled from a ReadableMap or with none.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class RNNameApproveActivity extends StatusBarReactActivity {

    @Override
    public String getMainComponentName() {
        return "RNNameApprove";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, RNNameApproveActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * The bare intent carries no extras; the context should be an Activity, since no new-task flag
     * is added.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RNNameApproveActivity.class));
    }
}
