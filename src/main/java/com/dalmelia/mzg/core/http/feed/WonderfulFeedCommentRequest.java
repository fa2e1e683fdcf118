/*
 * Reuses FeedCommentRequest with its own onCreate, which skips the parent's and sends a PUT to
 * /new/feeds/comments on UrlConfig.Url.Api.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.mzg.core.UrlConfig;

public class WonderfulFeedCommentRequest extends FeedCommentRequest {
    public WonderfulFeedCommentRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        method = AsyncHttpHelper.Method.put;
        action = "/new/feeds/comments";
    }
}
