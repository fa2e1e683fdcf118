/*
 * Binds a user card message: the avatar comes from the img attribute with rounded corners, the two
 * text lines from title and content, and the kind label from the integer cardType attribute, which
 * falls back to the person kind. The received or sent layout is picked from the message direction.
 * It reuses the send-state handling inherited from the text row.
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
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

/**
 * Row for a user card (message_type 102): avatar, nickname, description and the card kind.
 */
public class EaseChatRowCard extends EaseChatRowText {
    /**
     * Assigned in onFindViewById, which runs inside the base constructor; giving these fields
     * initialisers would reset them after super() returns.
     */
    private ImageView ivHeader;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCardName;

    public EaseChatRowCard(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Runs during the base constructor, when only the base fields such as message and inflater
        // are set.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_card : R.layout.ease_row_sent_card, this);
    }

    @Override
    protected void onFindViewById() {
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
    }

    @Override
    public void onSetUpView() {
        String avatarUrl = message.getStringAttribute("img", "");
        // Glide is not called when the attribute is missing or empty.
        if (avatarUrl != null && avatarUrl.length() > 0) {
            Glide.with(context).load(ImageUrlUtils.avatar(avatarUrl, 120))
                    .transform(new GlideRoundTransform(context, 2))
                    .into(ivHeader);
        }
        tvTitle.setText(message.getStringAttribute("title", ""));
        tvContent.setText(message.getStringAttribute("content", ""));
        // Passes ExtraMessageType.CardType.PERSON when the cardType attribute is missing.
        tvCardName.setText(ExtraMessageType.getCardName(message.getIntAttribute("cardType", ExtraMessageType.CardType.PERSON)));
        // The base binding runs first and may have shown the read mark for a sent message, so
        // hiding it here takes precedence.
        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}
