/*
 * Received text row with a title, content and a "see" footer; handleView caches the three views,
 * and onSetupData fills them from the message's title, content and url.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowTextWithTitleReceived extends HistoryChatRowReceived {

	private TextView tvTitle;
	private TextView tvContent;
	private View llSee;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_received_text_with_title, null);
	}

	@Override
	public View handleView(View convertView) {
		tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		llSee = convertView.findViewById(R.id.llSee);
		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage message) {
		super.onSetupData(position, message);
		String title = message.getTitle();
		String content = message.getContent();
		String url = message.getUrl();

		tvTitle.setText(title);
		tvContent.setText(content);
		// The footer appears only when url is non-empty; title and content are set without checks,
		// and a TextView shows a null value as empty text.
		llSee.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
	}

}
