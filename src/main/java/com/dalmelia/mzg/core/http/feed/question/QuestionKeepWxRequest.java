/*
 * Posts a question id together with a wxNum and a phoneNum to the main API's replyWx action and
 * expects no typed result. A single setDate call sets all three values.
 */
package com.dalmelia.mzg.core.http.feed.question;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 留微信
 */

public class QuestionKeepWxRequest extends BaseRequest<Void> {


    public QuestionKeepWxRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // The method is set to post explicitly, since this request sends data rather than reading
        // it.
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/feeds/questions/tattooer/replyWx";
    }

    public QuestionKeepWxRequest setDate(String id, String wxNum, String phoneNum) {
        // All three keys are attached on every call, even when a value is null or empty, because
        // nothing here checks them.
        appendParam("_id", id);
        appendParam("wxNum", wxNum);
        appendParam("phoneNum", phoneNum);
        return this;
    }
}
