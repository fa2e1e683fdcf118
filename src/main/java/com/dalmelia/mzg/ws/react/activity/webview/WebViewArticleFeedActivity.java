/*
 * Opens the "WebViewArticleFeed" React Native screen, either from a ReadableMap through toIntent
 * or from four explicit strings stored as flat intent extras.
 */
package com.dalmelia.mzg.ws.react.activity.webview;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class WebViewArticleFeedActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WebViewArticleFeed";
    }

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, WebViewArticleFeedActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    /**
     * Each argument goes under its own top-level key (title, url, feedId, imgUrl) instead of
     * through toIntent; renaming a key here changes what the screen receives, and null arguments
     * are stored as null extras.
     */
    public static void startActivity(Context context, String title, String url, String feedId, String imgUrl) {
        Intent intent = new Intent(context, WebViewArticleFeedActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("feedId", feedId);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }
}
