/*
 * Creates an EaseChatRowSpecialPriceTip for each message and inherits everything else from
 * EaseChatTextPresenter, including how the message is handled after the row exists.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSpecialPriceTip;

public class EaseChatSpecialPriceTipPresenter extends EaseChatTextPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowSpecialPriceTip(context, message, position, adapter);
    }
}
