/*
 * Renders a circle card with a title, content, an image and two counts, all read from string
 * attributes of the message, using a layout chosen by whether the message was received or sent.
 * topic_data carries both counts in one string, which onSetUpView splits before filling the count
 * views. The ack marker and progress bar are hidden after the fields are filled.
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

public class EaseChatRowCircle extends EaseChatRowText {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCountJoin;
    private TextView tvCountFeed;
    private SimpleDraweeView sdImageView;

    public EaseChatRowCircle(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_circle : R.layout.ease_row_sent_circle, this);
    }

    @Override
    protected void onFindViewById() {
        sdImageView = (SimpleDraweeView) findViewById(R.id.sdImageView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tv_chatcontent);
        tvCountJoin = (TextView) findViewById(R.id.tvCountJoin);
        tvCountFeed = (TextView) findViewById(R.id.tvCountFeed);
    }

    @Override
    public void onSetUpView() {
        String url = message.getStringAttribute("img", "");
        String title = message.getStringAttribute("title", "");
        String content = message.getStringAttribute("content", "");
        String topicData = message.getStringAttribute("topic_data", "");
        tvTitle.setText(title);
        tvContent.setText(content);
        // topic_data is separated by '#'. For example "12#34" sets tvCountJoin to 12 and
        // tvCountFeed to 34, while an empty value, "12" or "1#2#3" leaves both counts untouched.
        if (!TextUtils.isEmpty(topicData)) {
            String[] data = topicData.split("#");
            if (data.length == 2) {
                tvCountJoin.setText(data[0]);
                tvCountFeed.setText(data[1]);
            }
        }
        showImageView(url);
        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }


    /**
     * Unlike the article row, an empty URL neither hides nor clears the image view. Only a
     * non-empty URL triggers a center-crop load sized by the layout width.
     */
    private void showImageView(String url) {
        if (!TextUtils.isEmpty(url)) {
            int size = sdImageView.getLayoutParams().width;
            ImageDisplayUtil.display(sdImageView, ImageUrlUtils.centerCrop(url, size));
        }
    }
}
