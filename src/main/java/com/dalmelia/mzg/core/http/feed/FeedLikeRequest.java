/*
 * Likes or unlikes a feed on the community API. setFeedId sends "feed_id", like picks POST and
 * unlike picks DELETE.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class FeedLikeRequest extends BaseRequest {

    public FeedLikeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/detail/like";
    }

    public FeedLikeRequest setFeedId(String feedId) {
        appendParam("feed_id", feedId);
        return this;
    }

    public FeedLikeRequest like() {
        method = AsyncHttpHelper.Method.post;
        return this;
    }

    public FeedLikeRequest unlike() {
        method = AsyncHttpHelper.Method.delete;
        return this;
    }


    @Override
    public String getToastAction() {
        // Only DELETE gives "unlike" in the toast; POST, or no method chosen, gives "like".
        if (method == AsyncHttpHelper.Method.delete) {
            return "取消赞";
        }
        return "点赞";
    }
}
