/*
 * Keeps FeedPresenter's like and comment flow and replaces only the two factory methods. Likes go
 * through WonderfulFeedLikeRequest and comments through WonderfulFeedCommentRequest, which must
 * extend the base request types that the return types require.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Context;

import com.dalmelia.mzg.core.http.feed.FeedCommentRequest;
import com.dalmelia.mzg.core.http.feed.FeedLikeRequest;
import com.dalmelia.mzg.core.http.feed.WonderfulFeedCommentRequest;
import com.dalmelia.mzg.core.http.feed.WonderfulFeedLikeRequest;

public class WonderfulFeedPresenter extends FeedPresenter {

    public WonderfulFeedPresenter(Context context) {
        super(context);
    }

    @Override
    protected FeedLikeRequest getFeedLikeRequest() {
        return new WonderfulFeedLikeRequest(context);
    }

    @Override
    protected FeedCommentRequest getFeedCommentRequest() {
        return new WonderfulFeedCommentRequest(context);
    }
}
