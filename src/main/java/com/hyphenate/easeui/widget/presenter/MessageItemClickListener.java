/*
 * Lets callers pass a message list item click listener to presenters whose rows accept one.
 */
package com.hyphenate.easeui.widget.presenter;

import com.hyphenate.easeui.widget.EaseChatMessageList;

public interface MessageItemClickListener {

    void setItemClickListener(EaseChatMessageList.MessageQuestionListItemClickListener listener);
}
