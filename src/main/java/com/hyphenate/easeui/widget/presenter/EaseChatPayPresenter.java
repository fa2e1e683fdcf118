/*
 * Creates an EaseChatRowPay for each message instead of the plain text row; binding, send-state
 * updates and resending come unchanged from EaseChatTextPresenter.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowPay;

/**
 * Presenter for transfer rows.
 */
public class EaseChatPayPresenter extends EaseChatTextPresenter {
    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowPay(context, message, position, adapter);
    }
}
