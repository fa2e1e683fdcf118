/*
 * React-backed detail screen for a gallery feed: the starters pass only the feed id as the "_id"
 * extra, and the "GalleryDetail" component is rendered.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.react.activity.BaseThirdAdReactActivity;

public class GalleryFeedDetailActivity extends BaseThirdAdReactActivity {

    /**
     * Needs a non-null feed, since only its id is read and put in the intent.
     */
    public static void startActivity(Context context, Feed feed) {
        startActivity(context, feed.getId());
    }

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, GalleryFeedDetailActivity.class);
        intent.putExtra("_id", id);
        context.startActivity(intent);
    }


    @Override
    public String getMainComponentName() {
        return "GalleryDetail";
    }

}
