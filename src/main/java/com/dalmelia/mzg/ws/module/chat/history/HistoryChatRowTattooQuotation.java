/*
 * Shows a tattoo quotation card. The title and description come straight from the message's
 * quotation fields, and a fixed HTML tip is added depending on uiType. handleView caches the three
 * text views that onSetupData fills.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowTattooQuotation extends HistoryChatRow {

	private TextView tvTitle;
	private TextView tvDesc;
	private TextView tvTip;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_tattoo_quotation, null);
	}

	@Override
	public View handleView(View convertView) {
		tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
		tvTip = (TextView) convertView.findViewById(R.id.tvTip);
		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage message) {
		super.onSetupData(position, message);
		String title = message.getTattooQuotationTitle();
		tvTitle.setText(title);
		String desc = message.getTattooQuotationContent();
		tvDesc.setText(desc);
		// uiType 0 hides the tip. Any other value, for example 1, sets the grey-and-orange tip
		// text and shows it, so visibility is set on both paths.
		if (message.getUiType() == 0) {
			tvTip.setVisibility(View.GONE);
		} else {
			String tip = "<font color=\"#7d7d7d\">又一位咖粉查看了您的报价，可以</font><font color=\"#ff5600\">主动联系</font><font color=\"#7d7d7d\">一下哦~</font>";
			tvTip.setText(Html.fromHtml(tip));
			tvTip.setVisibility(View.VISIBLE);
		}
	}

}
