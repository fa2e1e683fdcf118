/*
 * Asks the server to clear stored chat data with one conversation partner, sending that user as
 * "targetId" in an HTTP DELETE and parsing no reply body.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CleanChatDataRequest extends BaseRequest<Void> {
    public CleanChatDataRequest(Context context) {
        super(context);
    }

    public CleanChatDataRequest setUserId(String userId) {
        appendParam("targetId",userId);
        return this;
    }



    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/chat/data/clean";
        // DELETE here, while the chat requests that send data use POST.
        method = AsyncHttpHelper.Method.delete;
    }
}
