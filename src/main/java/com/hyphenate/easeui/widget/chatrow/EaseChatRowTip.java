/*
 * Renders a one-line tip taken from the title attribute, using separate layouts for received and
 * sent messages. It hides the avatar, ack and progress views and makes no bubble margin changes.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowTip extends EaseChatRowText {
    private TextView tvTitle;

    public EaseChatRowTip(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_tip : R.layout.ease_row_sent_tip, this);
    }

    @Override
    protected void onFindViewById() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
    }

    @Override
    public void onSetUpView() {
        if(userAvatarView!=null){
            userAvatarView.setVisibility(View.GONE);
        }
        // A missing title yields an empty line rather than the previous row's text.
        String title = message.getStringAttribute("title", "");
        tvTitle.setText(title);

        if (ackedView != null) {
            ackedView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so the base class's bubble margin adjustment is skipped for tips.
     */
    @Override
    protected void reSetBubbleLayoutParams() {

    }
}
