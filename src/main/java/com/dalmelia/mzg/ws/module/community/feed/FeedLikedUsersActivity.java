/*
 * Reuses the FollowGalleryPraiserActivity list screen to show the users who liked a feed.
 * startActivity puts the Feed in the extras under FEED. goFirstPage asks GalleryManager for the
 * first page, using the inherited feed field, and installs a fresh adapter. A load failure changes
 * nothing, and getNext loads nothing.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.GalleryManager;
import com.dalmelia.mzg.ws.models.gallery.GalleryPraiser;
import com.dalmelia.mzg.ws.module.gallery.FollowGalleryPraiserActivity;

import java.util.List;

public class FeedLikedUsersActivity extends FollowGalleryPraiserActivity {

    /**
     * The extras key under which startActivity stores the Feed.
     */
    public static String FEED = "feed";


    public static void startActivity(Context context, Feed feed) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FEED, feed);
        intent.putExtras(bundle);
        intent.setClass(context, FeedLikedUsersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void goFirstPage() {
        GalleryManager.getInstance().getFeedLikedUsersFirstPage(this, feed, new DataSourceCallback<List<GalleryPraiser>>() {
            @Override
            public void onSuccess(List<GalleryPraiser> galleryPraisers) {
                // Each successful load replaces the adapter with a new one built from the returned
                // list.
                followGalleryPraiserAdapter = new FollowGalleryPraiserAdapter(galleryPraisers);
                praiserListView.setAdapter(followGalleryPraiserAdapter);
            }

            @Override
            public void onFailure(String message, int errorCode) {

            }
        });
    }

    @Override
    protected void getNext() {

    }
}
