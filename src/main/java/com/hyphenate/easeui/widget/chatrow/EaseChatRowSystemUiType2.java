/*
 * Fills a row with an optional picture, a text body and an optional image button, each taken from
 * a message attribute, and picks the received or sent layout by direction. Both image helpers hide
 * their view when the URL is empty and load the image otherwise, so a reused row does not show the
 * previous message's images. This class does not touch the avatar, ack or progress views.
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

public class EaseChatRowSystemUiType2 extends EaseChatRowText {
    private SimpleDraweeView sdImageView;
    private TextView tvContent;
    private SimpleDraweeView sdImageButton;

    public EaseChatRowSystemUiType2(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_system_ui_type_2 : R.layout.ease_row_sent_system_ui_type_2, this);
    }

    @Override
    protected void onFindViewById() {
        sdImageView = (SimpleDraweeView) findViewById(R.id.sdImageView);
        tvContent = (TextView) findViewById(R.id.tvContent);
        sdImageButton = (SimpleDraweeView) findViewById(R.id.sdImageButton);
    }

    @Override
    public void onSetUpView() {

        String img = message.getStringAttribute("img", "");
        showImageView(img);

        String contentStr = message.getStringAttribute("content", "");
        tvContent.setText(contentStr);

        String button_img = message.getStringAttribute("button_img", "");
        showImageButton(button_img);
    }

    /**
     * Unlike EaseChatRowSystem, the URL is displayed as given, without centerCrop resizing.
     */
    private void showImageView(String img_url) {
        sdImageView.setVisibility(TextUtils.isEmpty(img_url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(img_url)) {
            ImageDisplayUtil.display(sdImageView, img_url);
        }
    }

    /**
     * Same rule as showImageView, applied to the button image from the button_img attribute.
     */
    private void showImageButton(String img_url) {
        sdImageButton.setVisibility(TextUtils.isEmpty(img_url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(img_url)) {
            ImageDisplayUtil.display(sdImageButton, img_url);
        }
    }

    /**
     * Left empty, so the base class's bubble margin adjustment is skipped.
     */
    @Override
    protected void reSetBubbleLayoutParams() {

    }
}
