/*
 * Posts a chat message text for a target user to the server, sending "content" and "targetId" as
 * POST params and parsing no reply body.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class PostContentToServerRequest extends BaseRequest<Void> {
    public PostContentToServerRequest(Context context) {
        super(context);
    }

    /**
     * Fills both params in one call, returning this so calls can be chained after construction.
     */
    public PostContentToServerRequest setContent(String content, String targetId) {
        params.put("content", content);
        params.put("targetId", targetId);
        return this;
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hxMsg/send/message/content";
        method = AsyncHttpHelper.Method.post;
    }
}
