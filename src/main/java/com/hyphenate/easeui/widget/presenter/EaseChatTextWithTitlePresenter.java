/*
 * Creates an EaseChatRowTextWithTitle for each message and inherits everything else from
 * EaseChatTextPresenter, including how the message is handled after the row exists.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTextWithTitle;

public class EaseChatTextWithTitlePresenter extends EaseChatTextPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowTextWithTitle(context, message, position, adapter);
    }
}
