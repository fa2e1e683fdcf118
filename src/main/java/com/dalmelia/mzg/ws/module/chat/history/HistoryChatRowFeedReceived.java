/*
 * Row for a received feed message: inflates the received-feed layout, loads a product image
 * through Glide and fills the title. A send button shows only for the FEEDWITHBTN message type.
 * handleView finds the three views before the base class lookup, and onSetupData binds the
 * timestamp and avatar first.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowFeedReceived extends HistoryChatRow {

    private ImageView ivProduct;
    private TextView tvTitle;
    private TextView tvSendBtn;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_received_feed, null);
    }

    @Override
    public View handleView(View convertView) {
        ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        tvSendBtn = (TextView) convertView.findViewById(R.id.tvSendBtn);
        return super.handleView(convertView);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage msg) {
        super.onSetupData(position, msg);
        String imgUrl = msg.getImg();
        String title = msg.getTitle();

        if (imgUrl != null && imgUrl.length() > 0) {
            // The image URL is rewritten by ImageUrlUtils.scaleByWidthHeight with 228 by 228, and
            // Glide applies GlideRoundTransform. An empty or null URL skips the load.
            imgUrl = ImageUrlUtils.scaleByWidthHeight(imgUrl, 228, 228);
            Glide.with(context).load(imgUrl)
                    .transform(new GlideRoundTransform(context))
                    .into(ivProduct);
        }

        tvTitle.setText(title);
        // INVISIBLE keeps the button's space in the layout, so rows with and without the button
        // keep the same shape.
        tvSendBtn.setVisibility(msg.getType() == ChatHistoryMessage.Type.FEEDWITHBTN
                ? View.VISIBLE : View.INVISIBLE);
    }
}
