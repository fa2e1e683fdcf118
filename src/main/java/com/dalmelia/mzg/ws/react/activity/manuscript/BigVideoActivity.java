/*
 * Opens a screen that renders the React Native component named "BigVideo"; the static launcher
 * builds an explicit Intent, has toIntent fill it from the caller's ReadableMap, then starts it
 * from the given Context.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class BigVideoActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap args) {
        Intent intent = new Intent(context, BigVideoActivity.class);
        toIntent(intent, args);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "BigVideo";
    }
}
