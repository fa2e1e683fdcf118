/*
 * Creates EaseChatRowRecruitApprentice rows and, as a MessageItemClickListener, lets the message
 * list attach its item click listener to the row built here.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRecruitApprentice;

public class EaseChatRecruitApprenticePresenter extends EaseChatTextPresenter implements MessageItemClickListener{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowRecruitApprentice(context, message, position, adapter);
    }

    /**
     * Casts getChatRow() to EaseChatRowRecruitApprentice, so it depends on onCreateChatRow having
     * built the row first; any other row type throws ClassCastException.
     */
    @Override
    public void setItemClickListener(EaseChatMessageList.MessageQuestionListItemClickListener listener){
        ((EaseChatRowRecruitApprentice)getChatRow()).setItemClickListener(listener);
    }
}
