/*
 * Opens the "HomeSearch" React screen; as a BaseThirdAdReactActivity it becomes the static instant
 * while alive and can forward ad events to JavaScript.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class HomeSearchActivity extends BaseThirdAdReactActivity {
    public static void startActivity(Context context ) {
        context.startActivity(new Intent(context,HomeSearchActivity.class));
    }

    /**
     * With parameters, the map passes through toIntent before the launch.
     */
    public static void startActivity(Context context ,ReadableMap parameters) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        toIntent(intent, parameters);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "HomeSearch";
    }
}
