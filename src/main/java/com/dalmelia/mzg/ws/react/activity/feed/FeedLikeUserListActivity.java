/*
 * Opens the React Native list of users who liked a feed. It passes the feed id as the plain string
 * extra "params".
 */
package com.dalmelia.mzg.ws.react.activity.feed;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class FeedLikeUserListActivity extends BaseReactActivity {

    public static void startActivity(Context context, String feedId) {
        Intent intent = new Intent(context, FeedLikeUserListActivity.class);
        intent.putExtra("params", feedId);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "FeedLikeUserList";
    }
}
