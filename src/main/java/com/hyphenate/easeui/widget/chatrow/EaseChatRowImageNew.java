/*
 * Shows a picture message whose paths come from the localUrl and remoteUrl string attributes,
 * along with upload progress. showImageView prefers a cached bitmap, then a thumbnail decoded from
 * the local path, then a remote load through Glide. Callers drive the progress views through
 * onImageMessageInProgress and onImageMessageError, and onViewUpdate hides the percentage once the
 * message reaches SUCCESS.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;

public class EaseChatRowImageNew extends EaseChatRowText {

	protected ImageView imageView;

	public EaseChatRowImageNew(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = (ImageView) findViewById(R.id.image);
	}

	@Override
	public void onSetUpView() {
		String localUrl = message.getStringAttribute("localUrl", "");
		String remoteUrl = message.getStringAttribute("remoteUrl", "");
		showImageView(localUrl, remoteUrl);
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		if (percentageView != null) {
			percentageView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onViewUpdate(EMMessage msg) {
		super.onViewUpdate(msg);
		if (msg.status() == EMMessage.Status.SUCCESS) {
			if (percentageView != null)
				percentageView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * processPercent is set as the text exactly as given, so callers pass the finished label. The
	 * status view stays hidden while progress is showing.
	 */
	public void onImageMessageInProgress(String processPercent) {
		progressBar.setVisibility(View.VISIBLE);
		if (percentageView != null) {
			percentageView.setVisibility(View.VISIBLE);
			percentageView.setText(processPercent);
		}
		if (statusView != null) statusView.setVisibility(View.INVISIBLE);
	}

	public void onImageMessageError() {
		if (progressBar != null) progressBar.setVisibility(View.GONE);
		if (percentageView != null) percentageView.setVisibility(View.GONE);
		if (statusView != null) statusView.setVisibility(View.VISIBLE);
	}

	/**
	 * The cache is keyed by localUrl, and on a miss the placeholder is shown first. When
	 * FileUtils.isFolderExists reports the local path, a 145dp square thumbnail is decoded, cached
	 * under that path and shown, so later binds hit the cache. Otherwise the remote URL, passed
	 * through ImageUrlUtils.avatar with 435, is loaded by Glide over the placeholder.
	 */
	public void showImageView(final String localUrl, final String remoteUrl) {
		Bitmap bitmap = EaseImageCache.getInstance().get(localUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ease_default_image);
			if (FileUtils.isFolderExists(localUrl)) {
				bitmap = BitmapUtils.getImageThumbnail(localUrl, ContextUtils.dip2px(145), ContextUtils.dip2px(145));
				EaseImageCache.getInstance().put(localUrl, bitmap);
				imageView.setImageBitmap(bitmap);
			} else {
				Glide.with(context)
						.load(ImageUrlUtils.avatar(remoteUrl, 435))
						.into(imageView);
			}
		}
	}
}
