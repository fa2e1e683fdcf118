/*
 * Requests a list of GalleryPraiser entries for users who liked a feed, from the main API rather
 * than the community API. It sets only uri and action, so the method and any parameters come from
 * BaseListRequest or the caller.
 */
package com.dalmelia.mzg.ws.network.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.models.gallery.GalleryPraiser;

/**
 * 相册点赞的人列表
 */
public class FeedLikedUsersRequest extends BaseListRequest<GalleryPraiser> {

    public FeedLikedUsersRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/wonderfulFeeds/likeUsers";
    }
}
