/*
 * Shows a received question-list message in chat history. handleView caches the title view and
 * gathers four row views, and onSetupData sets only the title from the message.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryChatRowQuestionReceived extends HistoryChatRowReceived {
    private TextView tvTitle;

    private List<View> viewList;

    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_received_question_list, null);
    }

    public View handleView(View convertView) {
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

        // A fresh list is built on every handleView call. It holds rlRow0 to rlRow3 in that order,
        // so index 0 is the first row.
        viewList = new ArrayList<View>();
        viewList.add(convertView.findViewById(R.id.rlRow0));
        viewList.add(convertView.findViewById(R.id.rlRow1));
        viewList.add(convertView.findViewById(R.id.rlRow2));
        viewList.add(convertView.findViewById(R.id.rlRow3));

        return super.handleView(convertView);
    }

    public void onSetupData(int position, ChatHistoryMessage item) {
        super.onSetupData(position, item);
        String title = item.getTitle();
        tvTitle.setText(title);
    }
}
