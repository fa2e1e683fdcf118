/*
 * Opens the "NameApprove" React Native screen on the StatusBarReactActivity host, either with
 * ReadableMap-derived extras or with none.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class NameApproveActivity extends StatusBarReactActivity {

    @Override
    public String getMainComponentName() {
        return "NameApprove";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, NameApproveActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * Sends no extras, so the screen starts without any data from the caller and must manage on
     * its own defaults.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NameApproveActivity.class));
    }
}
