/*
 * Confirms an enquiry by posting its "_id" to the chat API's enquiry-confirm action, with
 * automatic toasts off and no parsed reply body.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class SendQuestionListRequest extends BaseRequest<Void> {
    public SendQuestionListRequest(Context context) {
        super(context);
    }

    public SendQuestionListRequest setId(String id) {
        // Keyed "_id", the same key the order-state poll uses for its id.
        params.put("_id", id);
        return this;
    }

    @Override
    public boolean autoToast() {
        return false;
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hxMsg/users/send/enquiry/confirm";
        method = AsyncHttpHelper.Method.post;
    }
}
