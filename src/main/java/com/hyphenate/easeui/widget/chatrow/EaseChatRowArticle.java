/*
 * Renders an article card in the chat list from three string attributes of the message: title,
 * content and an optional image URL. onFindViewById looks up the three views that onSetUpView
 * later fills, so it must run first. The row hides the avatar, ack marker and progress bar, and
 * its empty reSetBubbleLayoutParams override leaves the bubble layout as inflated.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

public class EaseChatRowArticle extends EaseChatRowText {
    private TextView tvTitle;
    private TextView tvContent;
    private SimpleDraweeView sdImageView;

    public EaseChatRowArticle(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // One layout serves both directions, unlike the other rows here, which pick a sent or
        // received layout.
        inflater.inflate(R.layout.ease_row_article, this);
    }

    @Override
    protected void onFindViewById() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        sdImageView = (SimpleDraweeView) findViewById(R.id.sdImageView);
    }

    @Override
    public void onSetUpView() {
        userAvatarView.setVisibility(GONE);
        String title = message.getStringAttribute("title", "");
        String content = message.getStringAttribute("content", "");
        String url = message.getStringAttribute("img", "");
        tvTitle.setText(title);
        tvContent.setText(content);
        showImageView(url);
        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }


    /**
     * An empty URL hides the image. Otherwise the URL is turned into a center-crop request sized
     * by the view's layout-params width, which is a pixel count when the layout fixes the width.
     */
    private void showImageView(String url) {
        sdImageView.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            int size = sdImageView.getLayoutParams().width;
            ImageDisplayUtil.display(sdImageView, ImageUrlUtils.centerCrop(url, size));
        }
    }
    @Override
    protected void reSetBubbleLayoutParams(){
    }
}
