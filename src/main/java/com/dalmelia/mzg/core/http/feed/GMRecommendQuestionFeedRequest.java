/*
 * Recommends a question feed with a POST to the community API. setFeedId sends its id as "_id",
 * and the toast reads "recommend".
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class GMRecommendQuestionFeedRequest extends BaseRequest<Void> {

    public GMRecommendQuestionFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/questions/recommend";
        method = AsyncHttpHelper.Method.post;
    }

    public GMRecommendQuestionFeedRequest setFeedId(String id) {
        appendParam("_id", id);
        return this;
    }

    @Override
    public String getToastAction() {
        return "推荐";
    }

}
