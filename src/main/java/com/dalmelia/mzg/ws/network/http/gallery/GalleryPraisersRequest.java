/*
 * Requests the same GalleryPraiser list as FeedLikedUsersRequest, but from the community API's
 * feeds likeUsers path. It sets only uri and action, leaving the method and parameters to
 * BaseListRequest and the caller.
 */
package com.dalmelia.mzg.ws.network.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.models.gallery.GalleryPraiser;

/**
 * 相册点赞的人列表
 */
public class GalleryPraisersRequest extends BaseListRequest<GalleryPraiser> {

    public GalleryPraisersRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/likeUsers";
    }
}
