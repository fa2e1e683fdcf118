/*
 * Shows a fixed tip, built as HTML with grey text and orange highlights, saying another user is
 * interested in the special-price offer and can be contacted. The message itself is only passed to
 * the base class, so every row of this type reads the same.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowSpecialPriceTip extends HistoryChatRow {

	private TextView tvTitle;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_special_price_tip, null);
	}

	@Override
	public View handleView(View convertView) {
		tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage message) {
		super.onSetupData(position, message);
		String weChatTip = "<font color=\"#7e7e7e\">又一位咖粉对您发布的</font><font color=\"#ff5600\">特价活动</font><font color=\"#7e7e7e\">感兴趣，可以</font>"
				+"<font color=\"#ff5600\">主动联系</font><font color=\"#7e7e7e\">一下哦~</font>";
		tvTitle.setText(Html.fromHtml(weChatTip));
	}

}
