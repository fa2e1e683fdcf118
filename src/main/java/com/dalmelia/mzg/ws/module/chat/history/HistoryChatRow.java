/*
 * Base row holder for chat history lists that binds the parts every message row shares: the
 * timestamp header, the sender avatar and the bubble. handleView finds these views in an inflated
 * row and adjusts them, and onSetupData fills the timestamp and avatar for one message. Subclasses
 * inflate their own layout, look up their own views and then call super.handleView, and they call
 * super.onSetupData before binding their own content. Taps on the bubble or avatar go through
 * onClick to onClickBubble or onClickUserHead, which subclasses override to open other screens.
 * Any shared view may be missing from a layout, so each use is null-checked.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.chat.ExtraMessageNavigator;
import com.dalmelia.mzg.ws.module.chat.SystemMessageNavigator;
import com.dalmelia.mzg.ws.react.activity.UserActivity;

import java.util.Date;

public abstract class HistoryChatRow extends BaseViewHolder<ChatHistoryMessage> implements View.OnClickListener {
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;


    @Override
    public View handleView(View v) {
        // The cast to LinearLayout.LayoutParams requires the timestamp's parent to be a
        // LinearLayout in every layout that has this view, or a ClassCastException is thrown here.
        timeStampView = (TextView) v.findViewById(R.id.timestamp);
        if (timeStampView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) timeStampView.getLayoutParams();
            lp.setMargins(0, 0, 0, ContextUtils.dip2px(5));
            timeStampView.setLayoutParams(lp);
        }

        userAvatarView = (ImageView) v.findViewById(R.id.iv_userhead);
        if (userAvatarView != null) {
            // The avatar is forced to 35dp square whatever the layout declares, and its parent
            // must be a RelativeLayout for this cast to hold.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userAvatarView.getLayoutParams();
            lp.height = ContextUtils.dip2px(35);
            lp.width = ContextUtils.dip2px(35);
            userAvatarView.setLayoutParams(lp);
            userAvatarView.setOnClickListener(this);
        }

        bubbleLayout = v.findViewById(R.id.bubble);
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(this);
        }

        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            // The progress bar is hidden when the row is set up, and none of the row classes here
            // ever show it again.
            progressBar.setVisibility(View.GONE);
        }
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage msg) {

        //设置时间
        if (timeStampView != null) {
            // The first row always shows its time, and later rows hide it when
            // DateUtils.isCloseEnough judges them close to the item before them. For example, if
            // rows 0, 1 and 2 are all close together, only row 0 shows a header.
            if (position == 0) {
                String timestamp = DateUtils.getTimestampString(new Date(msg.getTimestamp()));
                timeStampView.setText(timestamp);
                timeStampView.setVisibility(View.VISIBLE);
            } else {
                // position - 1 is valid because this branch only runs for position > 0. A null
                // previous item falls through to showing the time.
                ChatHistoryMessage prevMessage = (ChatHistoryMessage) HistoryChatRow.this.adapter.getItem(position - 1);
                if (prevMessage != null && DateUtils.isCloseEnough(msg.getTimestamp(), prevMessage.getTimestamp())) {
                    timeStampView.setVisibility(View.GONE);
                } else {
                    String timestamp = DateUtils.getTimestampString(new Date(msg.getTimestamp()));
                    timeStampView.setText(timestamp);
                    timeStampView.setVisibility(View.VISIBLE);
                }
            }
        }
        //设置头像
        if (userAvatarView != null) {
            EaseUserUtils.setUserAvatarUrl(context, msg.getFromAvatar(), userAvatarView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bubble:
                // data is the message bound to this holder through the base class, and the null
                // check ignores taps that arrive before any message is bound.
                if (data != null && data instanceof ChatHistoryMessage) {
                    onClickBubble(data);
                }
                break;
            case R.id.iv_userhead:
                if (data != null && data instanceof ChatHistoryMessage) {
                    onClickUserHead(data);
                }
                break;
            default:
                break;
        }
    }

    protected void onClickUserHead(ChatHistoryMessage msg) {
        UserActivity.startActivity(context, msg.getFromUserId(), "0");
    }

    protected void onClickBubble(ChatHistoryMessage msg) {
        if (msg.isSystemMessage()) {
            SystemMessageNavigator.push(context, msg);
        } else {
            ExtraMessageNavigator.push(context, msg);
        }
    }
}
