/*
 * Row for a sent circle message: the same binding as the received circle row, but it inflates the
 * sent-circle layout and extends HistoryChatRowSend. The image goes through ImageDisplayUtil with
 * a centre crop at the layout width. The title and content are set directly. The two counters come
 * from topic data split on '#'.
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

public class HistoryChatRowCircleSend extends HistoryChatRowSend {

    private SimpleDraweeView sdImageView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCountJoin;
    private TextView tvCountFeed;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_sent_circle, null);
    }

    @Override
    public View handleView(View v) {
        sdImageView = (SimpleDraweeView) v.findViewById(R.id.sdImageView);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        // In this layout the content text uses the id tv_chatcontent.
        tvContent = (TextView) v.findViewById(R.id.tv_chatcontent);
        tvCountJoin = (TextView) v.findViewById(R.id.tvCountJoin);
        tvCountFeed = (TextView) v.findViewById(R.id.tvCountFeed);
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage msg) {
        super.onSetupData(position, msg);
        showImageView(msg.getImg());

        String title = msg.getTitle();
        String content = msg.getContent();
        tvTitle.setText(title);
        tvContent.setText(content);
        String topicData = msg.getTopicData();
        // Only a string with exactly two parts sets the counters. For example, "5#9" gives join 5
        // and feed 9, while "5" or "5#9#1" leaves both counters as they were.
        if (!TextUtils.isEmpty(topicData)) {
            String[] countStrings = topicData.split("#");
            if (countStrings.length == 2) {
                tvCountJoin.setText(countStrings[0]);
                tvCountFeed.setText(countStrings[1]);
            }
        }
    }

    private void showImageView(String imageUrl) {
        // An empty URL skips loading. The crop width is the layout width in pixels, so the view
        // needs a fixed declared width.
        if (!TextUtils.isEmpty(imageUrl)) {
            int width = sdImageView.getLayoutParams().width;
            ImageDisplayUtil.display(sdImageView, ImageUrlUtils.centerCrop(imageUrl, width));
        }
    }
}
