/*
 * Queries the main API's check action for one question, identified by setId, and parses the reply
 * into a QuestionKeepWxCount. The method is left at the base default, unlike the replyWx request
 * that writes data.
 */
package com.dalmelia.mzg.core.http.feed.question;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.question.QuestionKeepWxCount;

/**
 * 查询剩余留微信数量
 */

public class QuestionKeepWxCountRequest extends BaseRequest<QuestionKeepWxCount> {
    public QuestionKeepWxCountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/feeds/questions/check";
    }

    public QuestionKeepWxCountRequest setId(String id) {
        // The id goes under the key _id.
        appendParam("_id", id);
        return this;
    }
}
