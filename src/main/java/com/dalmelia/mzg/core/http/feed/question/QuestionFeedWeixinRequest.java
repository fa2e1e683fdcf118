/*
 * Sends a POST to the main API's tattooer getWx action for the question set through setId. The
 * declared result type is Void, so this class parses no model.
 */
package com.dalmelia.mzg.core.http.feed.question;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 获取问答留微信的微信号和手机号
 */

public class QuestionFeedWeixinRequest extends BaseRequest<Void> {


    public QuestionFeedWeixinRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/feeds/questions/tattooer/getWx";
    }

    public QuestionFeedWeixinRequest setId(String id) {
        // Without a setId call, this class adds no _id to the request.
        appendParam("_id", id);
        return this;
    }
}
