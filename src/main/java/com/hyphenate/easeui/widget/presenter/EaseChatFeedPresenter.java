/*
 * Creates EaseChatRowFeed rows and, through MessageItemClickListener, passes an item click
 * listener to the row this presenter built.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFeed;

public class EaseChatFeedPresenter extends EaseChatTextPresenter implements MessageItemClickListener {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowFeed(context, message, position, adapter);
    }

    /**
     * Casts whatever getChatRow() returns to EaseChatRowFeed. This only works once onCreateChatRow
     * above has produced the row; any other row type throws ClassCastException.
     */
    @Override
    public void setItemClickListener(EaseChatMessageList.MessageQuestionListItemClickListener listener){
        ((EaseChatRowFeed)getChatRow()).setItemClickListener(listener);
    }
}
