/*
 * Shows a fixed not-online tip that uses no message data. The layout holds all the content, so no
 * views are looked up, and binding only hides the avatar, ack marker and progress bar.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowNotOnLineTip extends EaseChatRowText {

    public EaseChatRowNotOnLineTip(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Both branches name the same layout, so direction makes no difference here.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_not_on_line_tip : R.layout.ease_row_not_on_line_tip, this);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    public void onSetUpView() {
        if (userAvatarView != null)
            userAvatarView.setVisibility(GONE);
        if (ackedView != null)
            ackedView.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }
    /**
     * No bubble layout adjustment is made for this row.
     */
    @Override
    protected void reSetBubbleLayoutParams(){
    }

}
