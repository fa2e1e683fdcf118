/*
 * React-backed screen for publishing a feed, which loads the "PublishFeed" component and can take
 * an existing feed through its starting intent.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class AddFeedActivity extends StatusBarReactActivity {
    /**
     * 添加范范
     *
     * @param context
     * @param feed
     */
    public static void startActivity(Context context, ReadableMap feed) {
        Intent intent = new Intent(context, AddFeedActivity.class);
        // toIntent is inherited, and the feed map reaches the screen through intent extras.
        AddFeedActivity.toIntent(intent, feed);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "PublishFeed";
    }
}
