package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.util.DateUtils;
import com.dalmelia.core.utils.ContextUtils;

import java.util.Date;

/**
 * Base of every chat list row. A row inflates its layout once, in the constructor, and is then
 * bound again for each message shown in it. The shared views (time stamp, avatar, bubble, nick,
 * progress, status, read mark) are looked up here and are null when the layout lacks them.
 */
public abstract class EaseChatRow extends LinearLayout {

    /**
     * Actions the presenter takes for a row when the item listener does not consume them.
     */
    public interface EaseChatRowActionCallback {
        void onResendClick(EMMessage message);

        void onBubbleClick(EMMessage message);
    }

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected TextView percentageView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView ackedView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected EaseChatRowActionCallback itemActionCallback;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        ackedView = (TextView) findViewById(R.id.tv_ack);
        onFindViewById();
    }

    /**
     * Binds the row to a message: shared views first, then the subclass's own views, then the
     * click handlers.
     */
    public void setUpView(EMMessage message, int position,
                          EaseChatMessageList.MessageListItemClickListener itemClickListener,
                          EaseChatRowActionCallback itemActionCallback) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.itemActionCallback = itemActionCallback;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // A run of messages close in time shares the stamp of its first message.
            EMMessage prevMessage = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
            if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                timeStampView.setVisibility(View.GONE);
            } else {
                timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timeStampView.setVisibility(View.VISIBLE);
            }
        }
        // Both sides carry the sender's avatar and nickname as message attributes.
        if (userAvatarView != null) {
            EaseUserUtils.setUserAvatarUrl(context, message.getStringAttribute("from_avatar", ""), userAvatarView);
        }
        if (usernickView != null) {
            usernickView.setText(message.getStringAttribute("from_nickname", message.getFrom()));
        }
        if (message.direct() == EMMessage.Direct.SEND && ackedView != null) {
            ackedView.setVisibility(message.isAcked() ? View.VISIBLE : View.INVISIBLE);
        }
        reSetBubbleLayoutParams();
    }

    /**
     * Default gap of 5dp between the bubble and the avatar. Rows with their own spacing override
     * this, some with an empty body.
     */
    protected void reSetBubbleLayoutParams() {
        if (bubbleLayout != null && bubbleLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            if (message.direct() == EMMessage.Direct.SEND) {
                layoutParams.setMargins(0, 0, ContextUtils.dip2px(5), 0);
            } else {
                layoutParams.setMargins(ContextUtils.dip2px(5), 0, 0, 0);
            }
            bubbleLayout.setLayoutParams(layoutParams);
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && itemClickListener.onBubbleClick(message)) {
                        return;
                    }
                    if (itemActionCallback != null) {
                        itemActionCallback.onBubbleClick(message);
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message, v);
                    }
                    return true;
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && itemClickListener.onResendClick(message)) {
                        return;
                    }
                    if (itemActionCallback != null) {
                        itemActionCallback.onResendClick(message);
                    }
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Redraws the status part of the row. Safe to call from any thread: the work runs on the main
     * thread.
     */
    public void updateView(final EMMessage msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onViewUpdate(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onViewUpdate(msg);
                }
            });
        }
    }

    /**
     * Inflates the row layout into this view.
     */
    protected abstract void onInflateView();

    /**
     * Looks up the row's own views, right after inflation.
     */
    protected abstract void onFindViewById();

    /**
     * Fills the row's own views from {@link #message}.
     */
    protected abstract void onSetUpView();

    /**
     * Shows the send state of the message.
     */
    protected abstract void onViewUpdate(EMMessage msg);
}
