/*
 * Binds a single-work message: the image named by the img attribute is fetched scaled to 669 by
 * imageHeight() and drawn with a rounded transform, and the title and content attributes fill the
 * two text lines. The layout is picked from the message direction. EaseChatRowWorks reuses this
 * binding with its own layouts and a height of 399, which is why the height is a method.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

/**
 * Row for a single work (message_type 100): its first image, title and the sender's line.
 */
public class EaseChatRowWork extends EaseChatRowText {
    /**
     * Assigned from onFindViewById during the base constructor, so they must keep having no
     * initialisers.
     */
    private ImageView ivProduct;
    private TextView tvTitle;
    private TextView tvContent;

    public EaseChatRowWork(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_work : R.layout.ease_row_sent_work, this);
    }

    /** Height the image is fetched at, for a width of 669. */
    protected int imageHeight() {
        // The fetch width stays 669 in onSetUpView; subclasses override only the height.
        return 519;
    }

    @Override
    protected void onFindViewById() {
        ivProduct = (ImageView) findViewById(R.id.ivProduct);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void onSetUpView() {
        String imgUrl = message.getStringAttribute("img", "");
        // No image is loaded when the attribute is missing or empty.
        if (imgUrl != null && imgUrl.length() > 0) {
            Glide.with(context)
                    .load(ImageUrlUtils.scaleByWidthHeight(imgUrl, 669, imageHeight()))
                    .transform(new GlideRoundTransform(context))
                    .into(ivProduct);
        }
        tvTitle.setText(message.getStringAttribute("title", ""));
        tvContent.setText(message.getStringAttribute("content", ""));
        // Both run after the base binding, so they override the read mark set there for sent
        // messages.
        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}
