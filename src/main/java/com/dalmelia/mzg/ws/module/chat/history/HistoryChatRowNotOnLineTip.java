/*
 * Shows the not-online tip row in chat history by inflating its own layout. handleView and
 * onSetupData only pass through to HistoryChatRow, so all binding of the view and the message is
 * left to the base class.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.view.View;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowNotOnLineTip extends HistoryChatRow{

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_not_on_line_tip, null);
    }

    @Override
    public View handleView(View view) {
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage item) {
        super.onSetupData(position, item);
    }
}
