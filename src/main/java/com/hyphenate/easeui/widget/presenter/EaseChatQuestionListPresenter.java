/*
 * Creates EaseChatRowQuestionList rows and, as a MessageItemClickListener, forwards the message
 * list's item click listener to the row it built.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowQuestionList;

public class EaseChatQuestionListPresenter extends EaseChatTextPresenter implements MessageItemClickListener{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowQuestionList(context, message, position, adapter);
    }

    /**
     * Casts getChatRow() to EaseChatRowQuestionList, so onCreateChatRow must already have run; a
     * row of another type would throw ClassCastException here.
     */
    @Override
    public void setItemClickListener(EaseChatMessageList.MessageQuestionListItemClickListener listener){
        ((EaseChatRowQuestionList)getChatRow()).setItemClickListener(listener);
    }
}
