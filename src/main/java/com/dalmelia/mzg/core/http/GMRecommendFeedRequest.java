/*
 * Posts a feed id as _id to the gallery copy endpoint; GMUnRecommendFeedRequest sends the same
 * parameter to the same endpoint with DELETE instead. The response body is ignored, as the Void
 * type shows.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 画廊推荐
 */
public class GMRecommendFeedRequest extends BaseRequest<Void> {

    public GMRecommendFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/gallery/copy";
        method = AsyncHttpHelper.Method.post;
    }

    public GMRecommendFeedRequest setFeedId(String feedId) {
        appendParam("_id", feedId);
        return this;
    }

    @Override
    public String getToastAction() {
        return "推荐";
    }
}
