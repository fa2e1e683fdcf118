/*
 * Builds a comment's action menu as an AlertDialog whose items depend on who is viewing. The feed
 * owner gets copy, report and delete. A GM or the comment's author gets copy and delete, and
 * anyone else gets copy and report. Item taps go to a CommentPresenter. The dialog attaches itself
 * as that presenter's view, so a successful delete calls deleteComment, which forwards to the
 * OnDeleteListener.
 */
package com.dalmelia.mzg.ws.module.community.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.User;

public class CommentMenuDialog implements DialogInterface.OnClickListener, ICommentMvpView {
    private AlertDialog alertDialog;
    private CommentPresenter commentPresenter;
    private Comment data;
    private OnDeleteListener onDeleteListener;
    /**
     * The role flags decide what item index 1 means in onClick. When the feed owner is viewing,
     * all three stay false.
     */
    private boolean mine = false;
    private boolean mineFeed = false;

    String[] userMenu = new String[]{"复制", "举报"};
    String[] ownerMenu = new String[]{"复制", "删除"};
    String[] gmMenu = new String[]{"复制", "删除"};
    String[] feedOwnerMenu = new String[]{"复制","举报", "删除"};

    private boolean isGM;

    public CommentMenuDialog(Context context, Comment data, OnDeleteListener onDeleteListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        User feedUserInfo = data.getFeedUserInfo();
        // The feed-owner check runs first, so it wins even when that user is also a GM or the
        // comment's author.
        if (feedUserInfo != null && !TextUtils.isEmpty(feedUserInfo.getId()) && feedUserInfo.getId().equals(AccountProvider.getInstance().getAccount().getId())) {
            alertDialog = builder.setItems(feedOwnerMenu, this).create();
            mineFeed = true;
        } else if (AccountProvider.getInstance().getAccount().isGM()) {
            alertDialog = builder.setItems(ownerMenu, this).create();
            isGM = true;
        } else if (data.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
            // gmMenu and ownerMenu hold the same items, so the author and a GM see the same menu.
            alertDialog = builder.setItems(gmMenu, this).create();
            mine = true;
        } else {
            alertDialog = builder.setItems(userMenu, this).create();
        }
        this.data = data;
        setOnDeleteListener(onDeleteListener);
        commentPresenter = new CommentPresenter(context);
        // Without this attachment the presenter could not call deleteComment after a successful
        // delete.
        commentPresenter.onAttachView(this);
    }

    public void show() {
        alertDialog.show();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index. Index 1 deletes for a GM or the author and reports for
        // everyone else, including the feed owner. Index 2 exists only in the feed owner's menu.
        switch (which) {
            case 0:
                commentPresenter.onCopyClick(data.getContent());
                break;
            case 1:
                if (mine||isGM) {
                    commentPresenter.onDeleteClick(data.getFeedId(),data.getId());
                } else {
                    commentPresenter.onReportClick(data);
                }
                break;
            case 2:
                commentPresenter.onDeleteClick(data.getFeedId(),data.getId());
                break;
        }
    }

    @Override
    public void deleteComment() {
        // Without a listener, a successful delete has no further effect here.
        if (getOnDeleteListener() != null) {
            getOnDeleteListener().onDeleteClick();
        }
    }

    public OnDeleteListener getOnDeleteListener() {
        return onDeleteListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDeleteClick();
    }

}
