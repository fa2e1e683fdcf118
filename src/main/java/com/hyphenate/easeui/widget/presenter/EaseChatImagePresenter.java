/*
 * Presenter that keeps the text presenter's behaviour but creates image rows for the client's own
 * image messages.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;

/**
 * Presenter for the chat client's own image messages.
 */
public class EaseChatImagePresenter extends EaseChatTextPresenter {
    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        // The row reads the image body, so the message given here must carry an image body.
        return new EaseChatRowImage(context, message, position, adapter);
    }
}
