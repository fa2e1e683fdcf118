/*
 * Renders a sent chat-history row with a title, a body text and a "see" area that appears only
 * when the message has a URL. handleView must run before onSetupData, because onSetupData writes
 * into the views that handleView looks up.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowTextWithTitleSend extends HistoryChatRowSend {

    private TextView tvTitle;
    private TextView tvContent;
    private View llSee;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_sent_text_with_title, null);
    }

    @Override
    public View handleView(View parent) {
        tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
        tvContent = (TextView) parent.findViewById(R.id.tv_chatcontent);
        llSee = parent.findViewById(R.id.llSee);
        return super.handleView(parent);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage message) {
        super.onSetupData(position, message);
        String title = message.getTitle();
        String content = message.getContent();
        String url = message.getUrl();
        tvTitle.setText(title);
        tvContent.setText(content);
        // TextUtils.isEmpty treats both null and "" as empty. A message without a URL therefore
        // hides the area with GONE, which also removes its space from the layout.
        llSee.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }
}
