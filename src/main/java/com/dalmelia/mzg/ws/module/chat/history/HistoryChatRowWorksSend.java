/*
 * Renders a sent works row with a product image, a title and a text. handleView must run before
 * onSetupData, which fills those views. The image is loaded through Glide with a rounded transform
 * only for a non-empty URL, and the title and the text are set in every case.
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

public class HistoryChatRowWorksSend extends HistoryChatRowSend {

    private ImageView ivProduct;
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_sent_works, null);
    }

    @Override
    public View handleView(View parent) {
        ivProduct = (ImageView) parent.findViewById(R.id.ivProduct);
        tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
        tvContent = (TextView) parent.findViewById(R.id.tvContent);
        return super.handleView(parent);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage message) {
        super.onSetupData(position, message);
        String imgUrl = message.getImg();
        String title = message.getTitle();
        String content = message.getContent();
        // When the URL is null or empty, no request is made and the ImageView keeps its previous
        // content.
        if (imgUrl != null && imgUrl.length() > 0){
            // Passes 669 and 399 to ImageUrlUtils.scaleByWidthHeight, matching the received works
            // row, and Glide loads the returned URL.
            imgUrl = ImageUrlUtils.scaleByWidthHeight(imgUrl, 669, 399);
            Glide.with(context)
                    .load(imgUrl)
                    .transform(new GlideRoundTransform(context))
                    .into(ivProduct);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
    }

}
