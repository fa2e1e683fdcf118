/*
 * A compound view that inflates ease_row_see_more into itself and forwards a tap anywhere on it to
 * a message-list listener. All three constructors go through init, which stores the context and
 * inflates the layout, so views created from XML and from code behave the same.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatMessageList;

public class EaseRowSeeMore extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private EaseChatMessageList.MessageListItemClickListener listener;

    public EaseRowSeeMore(Context context) {
        super(context);
        init(context);
    }

    public EaseRowSeeMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseRowSeeMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.ease_row_see_more, this);
        setOnClickListener(this);
    }

    /**
     * Stores the listener that onClick calls; set it before the view can be tapped, because
     * onClick uses it without a check.
     */
    public void setListener(EaseChatMessageList.MessageListItemClickListener listener) {
        this.listener=listener;
    }


    /**
     * The tap is forwarded as onUserAvatarClick with a null argument, so the receiving listener
     * has to accept null there.
     */
    @Override
    public void onClick(View v) {
        listener.onUserAvatarClick(null);
    }
}
