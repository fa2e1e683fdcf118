/*
 * Keeps all EaseChatTextPresenter behaviour and only changes the row view to an
 * EaseChatRowArticle, built for each message at its adapter position.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowArticle;

public class EaseChatArticlePresenter extends EaseChatTextPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowArticle(context, message, position, adapter);
    }
}
