package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.dalmelia.mzg.ws.module.chat.utils.MessageUtil;

/**
 * Row for the chat client's own image messages: the picture comes from the image body rather
 * than from message attributes.
 */
public class EaseChatRowImage extends EaseChatRowImageNew {

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onSetUpView() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String remoteUrl = body.getRemoteUrl() == null ? "" : MessageUtil.getImageUrl(message);
        showImageView(body.getLocalUrl(), remoteUrl);
        if (percentageView != null) {
            percentageView.setVisibility(INVISIBLE);
        }
    }
}
