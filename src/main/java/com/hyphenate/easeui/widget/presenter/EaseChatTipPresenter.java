/*
 * Inherits all message handling from EaseChatTextPresenter and only substitutes an EaseChatRowTip
 * as the row built for the message at the given position.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTip;

public class EaseChatTipPresenter extends EaseChatTextPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowTip(context, message, position, adapter);
    }
}
