/*
 * Row for a received image message: inflates the received-picture layout, shows a placeholder,
 * then loads the image from the message URL with Glide. A tap on the bubble opens the full-screen
 * picture viewer with just this one image.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受图片
 */

public class HistoryChatRowImageReceived extends HistoryChatRowReceived {

	protected ImageView imageView;
	protected Bitmap bitmap;
	
	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_received_picture, null);
	}

	@Override
	public View handleView(View v) {
		// The percentage view is hidden and never used. The result is used without a null check,
		// so the layout must contain R.id.percentage.
		v.findViewById(R.id.percentage).setVisibility(View.GONE);
		imageView = (ImageView) v.findViewById(R.id.image);
		return super.handleView(v);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage msg) {
		super.onSetupData(position, msg);
		// The placeholder is set on each bind before the asynchronous load, so a recycled row
		// doesn't show the previous message's picture while the new one loads.
		imageView.setImageResource(R.drawable.ease_default_image);
		showImageView(msg.getUrl());
	}
	
	protected void showImageView(String url) {
		// The URL goes through ImageUrlUtils.avatar with size 435 before Glide fetches it.
		Glide.with(context)
				.load(ImageUrlUtils.avatar(url, 435))
				.into(imageView);
	}

    @Override
    protected void onClickBubble(ChatHistoryMessage msg) {
		String url = msg.getUrl();
		// The viewer gets a one-entry list holding only this message's URL.
		List<String> netUrlList = new ArrayList<>();
		netUrlList.add(url);

		SelectImageService imageService = SelectImageService.getInstance();
		// The shared service is cleared before the new list is stored, and both happen before
		// FeedPicDetailActivity starts, so no earlier images are mixed in.
		imageService.clear();
		imageService.setNetImagesList(netUrlList);
		FeedPicDetailActivity.startActivity(context, 0);
	}
}
