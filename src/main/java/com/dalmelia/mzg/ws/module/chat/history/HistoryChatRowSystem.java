/*
 * Renders a system notice row with a title, an optional image, content and a "more" footer.
 * onSetupData reads title, content, url and img from the message. Whether img is empty sets the
 * title margins and image visibility, and whether url is empty sets the content line limit and the
 * footer. handleView caches the four views, so it must run first.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowSystem extends HistoryChatRow {

	private TextView tvTitle;
	private SimpleDraweeView sdImageView;
	private TextView tvContent;
	private View llMore;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_system, null);
	}

	@Override
	public View handleView(View convertView) {
		tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		sdImageView = (SimpleDraweeView)convertView.findViewById(R.id.sdImageView);
		tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		llMore = convertView.findViewById(R.id.llMore);
		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage message) {
		super.onSetupData(position, message);
		String title = message.getTitle();
		String content = message.getContent();
		String url = message.getUrl();
		message.getCreatedTime();
		String img = message.getImg();

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvTitle.getLayoutParams();
		// With no image, the title gets 18dp above and below; with an image, it gets 15dp above
		// and 8dp below.
		params.topMargin = TextUtils.isEmpty(img) ? ContextUtils.dip2px(18) : ContextUtils.dip2px(15);
		params.bottomMargin = TextUtils.isEmpty(img) ? ContextUtils.dip2px(18) : ContextUtils.dip2px(8);
		tvTitle.setLayoutParams(params);
		tvTitle.setText(title);

		// A message with a url clips the content to 2 lines and shows the footer; without one, up
		// to 100 lines show.
		if (TextUtils.isEmpty(url)) {
			tvContent.setMaxLines(100);
		} else {
			tvContent.setMaxLines(2);
		}
		tvContent.setText(content);
		showImageView(img);

		llMore.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
	}

	private void showImageView(String img){
		// An empty or null img hides the view and skips loading; otherwise the URL is cropped to
		// the view's declared layout width before display.
		sdImageView.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(img)) {

			int width = sdImageView.getLayoutParams().width;
			String url = ImageUrlUtils.centerCrop(img, width);
			ImageDisplayUtil.display(sdImageView, url);
		}
	}



}
