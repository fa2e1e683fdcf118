/*
 * Posts a comment on a feed, or a reply to another user, with a PUT to the community API. It
 * returns the created Comment read from the response's "data" object. setComment supplies the feed
 * id, text and images, and setReply adds the user being answered.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Comment;

public class FeedCommentRequest extends BaseRequest<Comment> {

    public FeedCommentRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.put;
        action = "/new/feeds/comments";
    }

    public FeedCommentRequest setComment(String feedId, Comment comment) {
        appendParam("feed_id", feedId);
        appendParam("content", comment.getContent());
        // Images are sent only when the list is non-empty, while the content is always sent.
        if (comment.getImageUrls() != null && comment.getImageUrls().size() > 0) {
            appendParam("image_urls", comment.getImageUrls());
        }
        return this;
    }

    public FeedCommentRequest setReply(String userId, String nickname) {
        appendParam("replyUserId", userId);
        appendParam("replyNickName", nickname);
        return this;
    }



    @Override
    protected Comment parse(String data) {
        JSONObject object = JSON.parseObject(data);
        // fastjson maps the "data" object directly onto Comment.
        return object.getObject("data", Comment.class);
    }

    @Override
    public String getToastAction() {
        return "发布";
    }
}
