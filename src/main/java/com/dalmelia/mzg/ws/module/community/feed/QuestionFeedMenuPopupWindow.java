/*
 * Popup with three text items for a question feed, whose labels and third action depend on whether
 * the signed-in account wrote the feed. The constructor picks the owner or user label set, swaps
 * the second label when the feed is already a favourite, and routes all three clicks to onClick.
 * onClick forwards each tap to the listener set through setPopupItemClickListener and passes the
 * popup itself; with no listener set, taps do nothing.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.R;

/**
 * 问答动态菜单弹窗
 */
public class QuestionFeedMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Both arrays are created per instance, so relabelling the second item in the constructor
     * changes only this popup's labels.
     */
    private String[] userMenu = {"分享", "收藏", "举报"};
    private String[] ownerMenu = {"分享", "收藏", "删除",};
    private FeedMenuPopupWindow.OnPopupItemClickListener popupItemClickListener;
    private boolean mine;
    private TextView tvItem0;
    private TextView tvItem1;
    private TextView tvItem2;

    public QuestionFeedMenuPopupWindow(Context context, Feed feed) {
        super(View.inflate(context, R.layout.popup_question_feed_menu, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        tvItem0 = (TextView) getContentView().findViewById(R.id.tvItem0);
        tvItem1 = (TextView) getContentView().findViewById(R.id.tvItem1);
        tvItem2 = (TextView) getContentView().findViewById(R.id.tvItem2);

        tvItem0.setOnClickListener(this);
        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);

        String[] menu = userMenu;
        // Owner labels apply only when the feed's author info and the current account both exist
        // and the author info equals the account; mine keeps this result for the third item's
        // click.
        if (null != feed.getUserInfo() && null != AccountProvider.getInstance().getAccount()) {
            if (feed.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
                mine = true;
                menu = ownerMenu;
            }
        }

        // Runs after the label set is chosen because it writes into whichever array was picked.
        if (feed.isFavorite()) {
            menu[1] = "取消收藏";
        }

        tvItem0.setText(menu[0]);
        tvItem1.setText(menu[1]);
        tvItem2.setText(menu[2]);

        // A background drawable plus outside-touchable lets the popup close on touches outside it;
        // this colour has a zero alpha byte, so nothing visible is drawn.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOutsideTouchable(true);
    }

    public void setPopupItemClickListener(FeedMenuPopupWindow.OnPopupItemClickListener popupItemClickListener) {
        this.popupItemClickListener = popupItemClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvItem0:
                if (popupItemClickListener != null) {
                    popupItemClickListener.onShowClick(this);
                }
                break;
            case R.id.tvItem1:
                if (popupItemClickListener != null) {
                    popupItemClickListener.onCollectClick(this);
                }
                break;
            // The third item deletes for the author and reports for anyone else, matching the
            // label chosen in the constructor.
            case R.id.tvItem2:
                if (popupItemClickListener != null) {
                    if (mine) {
                        popupItemClickListener.onDeleteClick(this);
                    } else {
                        popupItemClickListener.onReportClick(this);
                    }
                }
                break;
        }
    }
}
