/*
 * Opens the "LogoutApply" React screen from any context, passing the caller's options map to the
 * inherited toIntent helper before the explicit intent is started.
 */
package com.dalmelia.mzg.ws.react.activity.set;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class LogoutApplyActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, LogoutApplyActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "LogoutApply";
    }
}
