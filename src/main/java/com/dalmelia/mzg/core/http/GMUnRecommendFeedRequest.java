/*
 * Sends a DELETE with the feed id as _id to the gallery copy endpoint, undoing the POST that
 * GMRecommendFeedRequest sends there.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 画廊取消推荐
 */
public class GMUnRecommendFeedRequest extends BaseRequest<Void> {

    public GMUnRecommendFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/gallery/copy";
        method = AsyncHttpHelper.Method.delete;
    }

    /**
     * Without this call the DELETE carries no _id to act on.
     */
    public GMUnRecommendFeedRequest setFeedId(String feedId) {
        appendParam("_id", feedId);
        return this;
    }

    @Override
    public String getToastAction() {
        return "取消";
    }
}
