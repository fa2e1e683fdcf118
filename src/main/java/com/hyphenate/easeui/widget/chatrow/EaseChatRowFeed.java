/*
 * Renders a product feed card with a rounded thumbnail, a title and a send button, using one of
 * two layouts chosen by the message direction. The button shows only for messages whose
 * message_type attribute is FEEDWITHBTN. setItemClickListener attaches the button's click handler
 * and needs onFindViewById to have run, since tvSendBtn is found there.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ExtraMessageType;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

public class EaseChatRowFeed extends EaseChatRowText {
    private ImageView ivProduct;
    private TextView tvTitle;
    private TextView tvSendBtn;

    public EaseChatRowFeed(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_feed : R.layout.ease_row_sent_feed, this);
    }

    @Override
    protected void onFindViewById() {
        ivProduct = (ImageView) findViewById(R.id.ivProduct);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSendBtn = (TextView) findViewById(R.id.tvSendBtn);
    }


    /**
     * A null listener is ignored, leaving any earlier handler on the button in place. A click
     * always reports index 0 for this row.
     */
    public void setItemClickListener(final EaseChatMessageList.MessageQuestionListItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            tvSendBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onBubbleItemClick(message, 0);
                }
            });
        }
    }

    @Override
    public void onSetUpView() {
        if (userAvatarView != null)
            userAvatarView.setVisibility(GONE);
        int msgType = message.getIntAttribute("message_type", -1);
        // INVISIBLE rather than GONE keeps the button's space, so the card has the same size with
        // or without it. A missing attribute reads as -1 and hides the button.
        tvSendBtn.setVisibility((msgType == ExtraMessageType.FEEDWITHBTN) ? VISIBLE : INVISIBLE);
        String imgUrl = message.getStringAttribute("img", "");
        String title = message.getStringAttribute("title", "");
        if (imgUrl != null && imgUrl.length() > 0) {
            // The image is requested at 228 by 228 and rounded by GlideRoundTransform. With no img
            // attribute nothing is loaded, and ivProduct keeps its current content.
            String url = ImageUrlUtils.scaleByWidthHeight(imgUrl, 228, 228);
            Glide.with(context)
                    .load(url)
                    .transform(new GlideRoundTransform(context))
                    .into(ivProduct);
        }
        tvTitle.setText(title);
        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
    @Override
    protected void reSetBubbleLayoutParams(){
    }
}
