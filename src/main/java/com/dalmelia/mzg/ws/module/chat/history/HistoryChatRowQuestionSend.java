/*
 * Shows a sent question-list message in chat history. handleView caches the title view before the
 * sent-row base class sets up the rest, and onSetupData writes the message title after the base
 * class has bound its own data.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowQuestionSend extends HistoryChatRowSend {
    private TextView tvTitle;

    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_sent_question_list, null);
    }

    public View handleView(View convertView) {
        tvTitle = ((TextView) convertView.findViewById(R.id.tvTitle));
        return super.handleView(convertView);
    }

    public void onSetupData(int position, ChatHistoryMessage item) {
        super.onSetupData(position, item);

        String title = item.getTitle();
        tvTitle.setText(title);
    }
}
