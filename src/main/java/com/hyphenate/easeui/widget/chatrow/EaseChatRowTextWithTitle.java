/*
 * Displays a titled text message built from the title, content and url attributes, choosing the
 * layout by direction. The url is only tested for emptiness to show or hide llSee, and its value
 * is not used here. The ack and progress views are hidden. This class does not override
 * reSetBubbleLayoutParams, so bubble margins follow the inherited version.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowTextWithTitle extends EaseChatRowText {

    private TextView tvTitle;
    private TextView tvContent;
    private View llSee;

    public EaseChatRowTextWithTitle(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_text_with_title : R.layout.ease_row_sent_text_with_title, this);
    }

    @Override
    protected void onFindViewById() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvContent= (TextView) findViewById(R.id.tv_chatcontent);
        llSee=findViewById(R.id.llSee);
    }

    @Override
    public void onSetUpView() {
        String title = message.getStringAttribute("title", "");
        String contentStr = message.getStringAttribute("content", "");
        String seeUrl = message.getStringAttribute("url", "");

        tvTitle.setText(title);
        tvContent.setText(contentStr);
        // Any non-empty url shows llSee; a missing or empty one hides it, so a reused row never
        // keeps the previous state.
        llSee.setVisibility(TextUtils.isEmpty(seeUrl)?View.GONE:View.VISIBLE);

        if (ackedView != null) {
            ackedView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
