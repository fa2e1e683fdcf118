/*
 * Carries out comment menu actions: report opens AccuseActivity, copy puts the text on the
 * clipboard, and delete sends a DeleteCommentRequest. A successful delete notifies the attached
 * view, and a failed one shows a toast.
 */
package com.dalmelia.mzg.ws.module.community.comment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mvp.BaseMvpPresenter;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.DeleteCommentRequest;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.react.activity.AccuseActivity;

public class CommentPresenter extends BaseMvpPresenter<ICommentMvpView> {

    public CommentPresenter(Context context) {
        super(context);
    }


    public void onReportClick( Comment data) {
        AccuseActivity.startActivity(context, data);
    }

    public void onCopyClick(String content) {
        ContextUtils.copyTheStringToClipboard(content);
    }

    public void onDeleteClick(String feedId,String commentId) {
        // The request takes both the feed id and the comment id to identify the comment.
        new DeleteCommentRequest(context).setCommentId(feedId,commentId).execute(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int code, Feed response) {
                // The view may have detached before the response arrives, so it is called only
                // while still attached.
                if(attaching()){
                    getAttachedView().deleteComment();
                }
            }
            @Override
            public void onFailure(int code, JSONObject errorResponse, String errorMsg) {
                // The base callback's failure handling runs before the retry toast is shown.
                super.onFailure(code, errorResponse, errorMsg);
                ToastUtils.showCommonSafe(context,"删除失败，请重试");
            }
        });
    }
}
