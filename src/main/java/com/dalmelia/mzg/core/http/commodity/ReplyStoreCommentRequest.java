/*
 * Posts a store's reply to a comment. reply sets the comment id and the reply text, and
 * getToastAction returns "回复" (reply) as the toast action text.
 */
package com.dalmelia.mzg.core.http.commodity;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.StoreComment;
import com.dalmelia.mzg.core.UrlConfig;

public class ReplyStoreCommentRequest extends BaseRequest<StoreComment> {

    public ReplyStoreCommentRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Comment/info";
    }

    /**
     * Both values are appended as given, with no null or empty check here.
     */
    public ReplyStoreCommentRequest reply(String commentId, String storeReply) {
        appendParam("_id", commentId);
        appendParam("storeReply", storeReply);
        return this;
    }
    
    @Override
    public String getToastAction() {
        return "回复";
    }

}
