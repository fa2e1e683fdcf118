/*
 * Launches the web view screen with a uri and a title extra. The ReadableMap overload reads those
 * two keys and forwards to the string overload, instead of using toIntent.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class WebViewActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WebView";
    }

    public static void startActivity(Context context, ReadableMap map) {
        // A missing title becomes an empty string, while uri is read without a hasKey check. For
        // example, {uri: u} starts the screen with title "".
        String title = map.hasKey("title") ? map.getString("title") : "";
        startActivity(context, map.getString("uri"), title);
    }

    public static void startActivity(Context context, String uri, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

}
