package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

/**
 * Lets a chat screen add row kinds of its own to the message list.
 */
public interface EaseCustomChatRowProvider {
    /**
     * Number of row kinds this provider adds.
     */
    int getCustomChatRowTypeCount();

    /**
     * The kind of the row for this message, from 1 to getCustomChatRowTypeCount(), or 0 (or
     * less) to leave the message to the built-in rows.
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * The presenter for a message this provider claimed.
     */
    EaseChatTextPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
