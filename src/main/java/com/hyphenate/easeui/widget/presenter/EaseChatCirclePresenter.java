/*
 * Inherits every behaviour from EaseChatTextPresenter except the row it creates, which here is an
 * EaseChatRowCircle for the given message and adapter position.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCircle;

public class EaseChatCirclePresenter extends EaseChatTextPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowCircle(context, message, position, adapter);
    }
}
