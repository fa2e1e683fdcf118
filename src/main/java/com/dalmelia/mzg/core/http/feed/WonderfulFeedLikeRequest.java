/*
 * Reuses FeedLikeRequest, pointing it at /new/feeds/detail/like on UrlConfig.Url.Api, and its
 * like() switches the method to POST.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.mzg.core.UrlConfig;

public class WonderfulFeedLikeRequest extends FeedLikeRequest {

    public WonderfulFeedLikeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/feeds/detail/like";
    }

    @Override
    public FeedLikeRequest like() {
        method = AsyncHttpHelper.Method.post;
        return this;
    }
}
