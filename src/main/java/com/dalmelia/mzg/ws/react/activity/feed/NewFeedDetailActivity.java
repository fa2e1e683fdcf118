/*
 * Opens the React Native feed detail screen on top of the third-party ad base activity. It can
 * start from a single feed id or from JS params.
 */
package com.dalmelia.mzg.ws.react.activity.feed;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseThirdAdReactActivity;

public class NewFeedDetailActivity extends BaseThirdAdReactActivity {

    /**
     * Puts the id under the "_id" extra.
     */
    public static void startActivity(Context context, String _id) {
        Intent intent = new Intent(context, NewFeedDetailActivity.class);
        intent.putExtra("_id", _id);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, NewFeedDetailActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "FeedDetail";
    }
}
