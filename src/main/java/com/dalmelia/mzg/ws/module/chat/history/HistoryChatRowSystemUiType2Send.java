/*
 * Sent-side row with an optional image, a text body and an optional image button, all taken from
 * the message. handleView caches the three views before handing the view to HistoryChatRowSend,
 * which applies the sent-row margins, and onSetupData fills them after the base binding.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowSystemUiType2Send extends HistoryChatRowSend {

	private SimpleDraweeView sdImageView;
	private TextView tvContent;
	private SimpleDraweeView sdImageButton;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_sent_system_ui_type_2, null);
	}

	@Override
	public View handleView(View convertView) {
		sdImageView = (SimpleDraweeView) convertView.findViewById(R.id.sdImageView);
		tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		sdImageButton = (SimpleDraweeView) convertView.findViewById(R.id.sdImageButton);
		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage message) {
		super.onSetupData(position, message);
		showImageView(message.getImg());

		String content = message.getContent();
		tvContent.setText(content);

		showImageButton(message.getButtonImg());
	}

	private void showImageView(String img){
		// Visibility is set on every bind, so an empty img hides any earlier image; only a
		// non-empty value is cropped to the view's declared layout width and loaded.
		sdImageView.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(img)) {

			int width = sdImageView.getLayoutParams().width;
			String url = ImageUrlUtils.centerCrop(img, width);
			ImageDisplayUtil.display(sdImageView, url);
		}
	}

	private void showImageButton(String buttonImg){
		// The button image is loaded from its URL as given, without the width crop used for the
		// main image, and is hidden when empty.
		sdImageButton.setVisibility(TextUtils.isEmpty(buttonImg) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(buttonImg)) {
			ImageDisplayUtil.display(sdImageButton, buttonImg);
		}
	}

}
