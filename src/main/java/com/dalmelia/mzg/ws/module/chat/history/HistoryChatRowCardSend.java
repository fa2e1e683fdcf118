/*
 * Row for a sent card message: the same binding as the received card row, but it inflates the
 * sent-card layout and extends HistoryChatRowSend. handleView finds the image, title, content and
 * card-name views before the base lookup. onSetupData runs the base timestamp and avatar binding
 * before it fills the card fields.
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

public class HistoryChatRowCardSend extends HistoryChatRowSend {

    private ImageView ivHeader;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCardName;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_sent_card, null);
    }

    @Override
    public View handleView(View v) {
        ivHeader = (ImageView) v.findViewById(R.id.ivHeader);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvContent = (TextView) v.findViewById(R.id.tvContent);
        tvCardName = (TextView) v.findViewById(R.id.tvCardName);
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage msg) {
        super.onSetupData(position, msg);
        String avatarUrl = msg.getImg();
        String title = msg.getTitle();
        String content = msg.getContent();

        // Loading happens only for a non-empty URL, so with no URL the ImageView is left as it
        // was. The URL first goes through ImageUrlUtils.avatar with size 120, and Glide then
        // applies GlideRoundTransform with argument 2.
        if (avatarUrl != null && avatarUrl.length() > 0) {
            avatarUrl = ImageUrlUtils.avatar(avatarUrl, 120);
            Glide.with(context).load(avatarUrl)
                    .transform(new GlideRoundTransform(context, 2))
                    .into(ivHeader);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        // The card name is set on every bind, so a recycled row never keeps an earlier message's
        // name.
        tvCardName.setText(msg.getCardName());
    }
}
