/*
 * Sends a DELETE to the feed copies endpoint with the feed id as _id, parsing any response body as
 * a Feed.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 彻底删除帖子
 */
public class DeleteFeedForeverRequest extends BaseRequest<Feed> {

    public DeleteFeedForeverRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/copies";
        method = AsyncHttpHelper.Method.delete;
    }

    /**
     * Must be called before sending; without it the DELETE carries no _id.
     */
    public DeleteFeedForeverRequest setFeedId(String feedId) {
        appendParam("_id", feedId);
        return this;
    }
}
