/*
 * Fetches the users who liked a feed over HTTP through one shared instance. getAsyncDatas installs
 * a fresh FeedLikedUsersRequest before every fetch, because the base class sends only the stored
 * request and clears it after each list fetch. The base class then merges the condition's params
 * into that request.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.models.gallery.GalleryPraiser;
import com.dalmelia.mzg.ws.network.http.gallery.FeedLikedUsersRequest;

import java.util.List;

public class FeedLikedUsersDataSource extends HttpDataSource<GalleryPraiser> {

    private static FeedLikedUsersDataSource instance = new FeedLikedUsersDataSource();

    public static FeedLikedUsersDataSource getInstance() {
        return instance;
    }

    @Override
    public void getAsyncDatas(DataCondition condition, DataSourceCallback<List<GalleryPraiser>> callback, Class<GalleryPraiser> returnClass) {
        super.resetRequest(new FeedLikedUsersRequest(ContextUtils.getContext()));
        super.getAsyncDatas(condition, callback, GalleryPraiser.class);
    }
}
