/*
 * Sends a DELETE to the feed comments endpoint, naming the comment by _id and the feed it belongs
 * to by feed_id.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class DeleteCommentRequest extends BaseRequest<Feed> {

    public DeleteCommentRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/comments";
        method = AsyncHttpHelper.Method.delete;
    }

    /**
     * Feed id comes first and comment id second; swapping them sends each id under the other key.
     */
    public DeleteCommentRequest setCommentId(String feedId, String commentId) {
        appendParam("feed_id", feedId);
        appendParam("_id", commentId);
        return this;
    }
}
