/*
 * Row for a sent image message: inflates the sent-picture layout and shows the picture from the
 * fastest source it has. The order is EaseImageCache first, then a thumbnail decoded from the
 * local file, and last the network URL through Glide. A tap on the bubble opens the picture viewer
 * with the network URL only.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.EaseImageCache;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送图片
 *
 */
public class HistoryChatRowImageSend extends HistoryChatRowSend {

	protected ImageView imageView;
	protected Bitmap bitmap;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.ease_row_sent_picture, null);
	}

	@Override
	public View handleView(View convertView) {
		// The percentage view must exist in this layout, because it is hidden without a null
		// check.
		convertView.findViewById(R.id.percentage).setVisibility(View.GONE);
		imageView = (ImageView) convertView.findViewById(R.id.image);
		return super.handleView(convertView);
	}

	@Override
	public void onSetupData(int position, ChatHistoryMessage msg) {
		super.onSetupData(position, msg);
		// A pending load from an earlier bind of this row must not land on the new message.
		Glide.clear(imageView);
		// The placeholder shows until a bitmap or a Glide load replaces it.
		imageView.setImageResource(R.drawable.ease_default_image);

		showImageView(msg.getLocalUrl(), msg.getUrl());
	}

	protected void showImageView(String localUrl, String netUrl) {
		// For example, on the first bind of a message whose local file exists, the thumbnail is
		// decoded and cached. A later bind of the same path takes the cache branch and skips
		// decoding.
		if (!TextUtils.isEmpty(localUrl)) {
			Bitmap image = EaseImageCache.getInstance().get(localUrl);
			if (image != null) {
				imageView.setImageBitmap(image);
			} else {
				imageView.setImageResource(R.drawable.ease_default_image);
				// 本地文件是否存在
				if (FileUtils.isFolderExists(localUrl)) {
					// The thumbnail is decoded at 145dp square, converted to pixels, which limits
					// its memory size.
					int width = ContextUtils.dip2px(145);
					int height = ContextUtils.dip2px(145);
					image = BitmapUtils.getImageThumbnail(localUrl, width, height);

					// The cache key is the local path, so every row showing the same local file
					// reuses this one decoded bitmap.
					EaseImageCache.getInstance().put(localUrl, image);
					imageView.setImageBitmap(image);
				} else {
					// When the local path no longer exists, the network URL is used, resized with
					// ImageUrlUtils.avatar at 435.
					Glide.with(context)
							.load(ImageUrlUtils.avatar(netUrl, 435))
							.into(imageView);
				}
			}
		} else {
			// With no local path, the network URL is the only source.
			Glide.with(context)
					.load(ImageUrlUtils.avatar(netUrl, 435))
					.into(imageView);
		}
	}

    @Override
    protected void onClickBubble(ChatHistoryMessage msg) {
		// The viewer gets the network URL even when the row showed the local file.
		String url = msg.getUrl();
		List<String> netUrlList = new ArrayList<>();
		netUrlList.add(url);

		SelectImageService imageService = SelectImageService.getInstance();
		// The service is cleared first so that only this image is listed, and it is filled before
		// the activity starts.
		imageService.clear();
		imageService.setNetImagesList(netUrlList);
		FeedPicDetailActivity.startActivity(context, 0);
    }
}
