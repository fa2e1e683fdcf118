package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * Row for a portfolio (message_type 101): its cover, title and the studio name, in the views of
 * the single-work row.
 */
public class EaseChatRowWorks extends EaseChatRowWork {

    public EaseChatRowWorks(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_works : R.layout.ease_row_sent_works, this);
    }

    @Override
    protected int imageHeight() {
        return 399;
    }
}
