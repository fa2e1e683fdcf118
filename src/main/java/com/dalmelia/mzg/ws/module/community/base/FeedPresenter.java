/*
 * Runs the like and comment actions for a feed and reports the results to an attached
 * IFeedMvpView. A like first turns tourists away to CoverActivity and lets DialogUtil block the
 * action. It then sends a like or unlike that matches the current state and flips the button right
 * away, flipping it back if the request fails. A comment is sent with an optional reply target; on
 * success the server id and image urls are copied into the local Comment before it is handed to
 * the view. Both request types come from overridable factory methods, so subclasses can change
 * endpoints without touching this flow.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mvp.BaseMvpPresenter;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.feed.FeedCommentRequest;
import com.dalmelia.mzg.core.http.feed.FeedLikeRequest;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class FeedPresenter extends BaseMvpPresenter<IFeedMvpView> {

    public FeedPresenter(Context context) {
        super(context);
    }

    public void onLikeClick(final Feed feed) {
        if (AccountProvider.getInstance().getAccount().isTourist()) {
            CoverActivity.startActivity(context);
            return;
        }
        if (DialogUtil.unVLimitDialog(context)) {
            return;
        }
        FeedLikeRequest feedLikeRequest = getFeedLikeRequest();
        feedLikeRequest.setFeedId(feed.getId());
        // The state at click time is kept in a final local so the failure callback can restore
        // exactly this value.
        final boolean like = feed.isLiked();
        if (like) {
            feedLikeRequest.unlike();
        } else {
            feedLikeRequest.like();
        }
        feedLikeRequest.setCallback(new AbsRequest.Callback() {
            @Override
            public void onSuccess(int statusCode, Object returnObj) {

            }

            @Override
            public void onFailure(int statusCode, JSONObject errorObj, String errorCode) {
                // The view may have detached before the response arrives, so it is only touched
                // while still attached.
                if (attaching()) {
                    getAttachedView().changeLikeBtnStatus(like);
                }
            }
        });
        // The button is flipped only after the request has started. The Feed object itself is not
        // changed here, so the view gets the opposite of the state seen at click.
        LCERequestHelper.wrap(feedLikeRequest).execute();
        if (attaching()) {
            getAttachedView().changeLikeBtnStatus(!feed.isLiked());
        }
    }

    /**
     * WonderfulFeedPresenter overrides this to send its own like request.
     */
    protected FeedLikeRequest getFeedLikeRequest() {
        return new FeedLikeRequest(context);
    }

    public void onCommentClick(String content, final Comment comment) {
        FeedCommentRequest feedCommentRequest = getFeedCommentRequest();

        feedCommentRequest.setComment(content, comment);
        // A reply target is set only when the comment carries reply user info; otherwise it is
        // posted as a plain comment.
        if (comment.getReplyUserInfo() != null) {
            feedCommentRequest.setReply(comment.getReplyUserInfo().getId(), comment.getReplyUserInfo().getNickname());
        }

        feedCommentRequest.setCallback(new AbsRequest.Callback<Comment>() {
            @Override
            public void onSuccess(int statusCode, Comment returnObj) {

                // The local comment is updated and added only while a view is attached; otherwise
                // the server result is dropped.
                if (attaching()) {
                    comment.setId(returnObj.getId());
                    comment.setImageUrls(returnObj.getImageUrls());
                    getAttachedView().addComment(comment);
                }
            }

        });
        LCERequestHelper.wrap(feedCommentRequest).execute();
    }

    protected FeedCommentRequest getFeedCommentRequest() {
        return new FeedCommentRequest(context);
    }
}
