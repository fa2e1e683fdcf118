/*
 * Row for a received location message: inflates the received-location layout and shows the
 * message's address as text. A tap on the bubble opens EaseBaiduMapActivity for that spot, in
 * place of the base class navigation. The view lookup happens before the base handleView, and
 * onSetupData binds the timestamp and avatar first.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowLocationReceived extends HistoryChatRowReceived {

    private TextView locationView;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_received_location, null);
    }

    @Override
    public View handleView(View v) {
        locationView = (TextView) v.findViewById(R.id.tv_location);
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage msg) {
        super.onSetupData(position, msg);
        // Only the address text is shown in the row, while latitude and longitude are used only
        // when the bubble is tapped.
        locationView.setText(msg.getAddress());
    }

    @Override
    protected void onClickBubble(ChatHistoryMessage msg) {
        // The coordinates and address are passed as extras under the keys latitude, longitude and
        // address. The inherited context starts the activity.
        Intent intent = new Intent(context, EaseBaiduMapActivity.class);
        intent.putExtra("latitude", msg.getLat());
        intent.putExtra("longitude", msg.getLng());
        intent.putExtra("address", msg.getAddress());
        context.startActivity(intent);
    }
}
