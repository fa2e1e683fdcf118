/*
 * Renders a received tip row that shows only the message title. handleView caches the title view,
 * and onSetupData writes the title into it after the base class has set up the row, so it needs
 * handleView to have run first.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowTipReceived extends HistoryChatRow {

    private TextView tvTitle;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_received_tip, null);
    }

    @Override
    public View handleView(View parent) {
        tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
        return super.handleView(parent);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage message) {
        super.onSetupData(position, message);
        String title = message.getTitle();
        // TextView shows empty text for a null title rather than failing.
        tvTitle.setText(title);
    }

}
