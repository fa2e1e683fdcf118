/*
 * Likes or unlikes a feed comment on the community API, using one endpoint for both: like picks
 * POST and unlike picks DELETE. setComment sends the comment's id as "_id".
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Comment;

public class CommentLikeRequest extends BaseRequest {

    public CommentLikeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/comments/like";
    }

    public CommentLikeRequest setComment(Comment comment) {
        // A null comment adds no id.
        if (comment != null) {
            appendParam("_id", comment.getId());
        }
        return this;
    }

    public CommentLikeRequest like() {
        method = AsyncHttpHelper.Method.post;
        return this;
    }

    public CommentLikeRequest unlike() {
        method = AsyncHttpHelper.Method.delete;
        return this;
    }

    @Override
    public String getToastAction() {
        // DELETE gives the "unlike" toast text; any other method gives "like".
        if (method == AsyncHttpHelper.Method.delete) {
            return "取消赞";
        }
        return "点赞";
    }
}
