/*
 * Creates an EaseChatRowSystemUiType2 for each message and inherits everything else from
 * EaseChatTextPresenter, including how the message is handled after the row exists.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSystemUiType2;

public class EaseChatSystemUiType2Presenter extends EaseChatTextPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowSystemUiType2(context, message, position, adapter);
    }

}
