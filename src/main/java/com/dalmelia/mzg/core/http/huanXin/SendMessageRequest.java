/*
 * Posts an enquiry selection for a user through the chat API, carrying the user id and an integer
 * type, with automatic toasts off and no parsed reply body.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class SendMessageRequest extends BaseRequest<Void> {
    public SendMessageRequest(Context context) {
        super(context);
    }
    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hxMsg/users/send/enquiry/select";
        method = AsyncHttpHelper.Method.post;
    }

    public SendMessageRequest setParams(String id,int type) {
        params.put("userId", id);
        // type goes into params as an int rather than a string.
        params.put("type", type);
        return this;
    }

    @Override
    public boolean autoToast() {
        return false;
    }
}
