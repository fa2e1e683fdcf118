/*
 * Launches the WebBridge screen, either from a ReadableMap through the inherited toIntent helper
 * or with a single feedId string extra. As a StatusBarReactActivity subclass, it gets its parent's
 * solid status bar styling.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class WebBridgeActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, WebBridgeActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String feedId) {
        Intent intent = new Intent(context, WebBridgeActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "WebBridge";
    }



}
