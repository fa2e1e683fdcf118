/*
 * Sent plain-text chat bubble: onSetupData picks the message text and renders it through
 * ChatSmileUtils.getSmiledText into the single content view that handleView caches before
 * HistoryChatRowSend applies its margins.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.ws.expression.ChatSmileUtils;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowTextSend extends HistoryChatRowSend {

	private TextView contentView;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_sent_message, null);
	}

	@Override
	public View handleView(View convertView) {
		contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);

		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage message) {
		super.onSetupData(position, message);
		// Prefers msg and falls back to title. If both are empty, the content view is cleared.
		String msg = !TextUtils.isEmpty(message.getMsg()) ? message.getMsg() : ( !TextUtils.isEmpty(message.getTitle()) ? message.getTitle() : "" );
		if (!TextUtils.isEmpty(msg)) {
			// getSmiledText is called only with non-empty text, and its Spannable result is set
			// with BufferType.SPANNABLE.
			Spannable span = ChatSmileUtils.getSmiledText(context, msg);
			// 设置内容
			contentView.setText(span, TextView.BufferType.SPANNABLE);
		} else {
			contentView.setText("");
		}
	}

}
