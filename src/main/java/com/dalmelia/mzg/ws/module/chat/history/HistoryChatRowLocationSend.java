/*
 * Shows a sent location message in the chat history list. handleView caches the address text view
 * before the sent-row base class sets up its shared views. onSetupData writes the message address
 * into it, and tapping the bubble starts EaseBaiduMapActivity with the latitude, longitude and
 * address as intent extras.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

/**
 * 发送地址
 */
public class HistoryChatRowLocationSend extends HistoryChatRowSend{
	private TextView locationView;

	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_sent_location, null);
	}

    public View handleView(View convertView) {
		// This must be assigned here, because onSetupData writes to it with no null check.
		locationView = ((TextView) convertView.findViewById(R.id.tv_location));
        return super.handleView(convertView);
    }

    public void onSetupData(int position, ChatHistoryMessage item) {
        super.onSetupData(position, item);
		locationView.setText(item.getAddress());
    }

    protected void onClickBubble(ChatHistoryMessage item){
		Intent intent = new Intent(context, EaseBaiduMapActivity.class);
		intent.putExtra("latitude", item.getLat());
		intent.putExtra("longitude", item.getLng());
		intent.putExtra("address", item.getAddress());
		context.startActivity(intent);
    }
}
