package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

/**
 * Presenter of a chat row: creates the row once, binds it to each message shown in it and keeps
 * it in step with the message's send state. Plain text rows use it as is; every custom presenter
 * extends it and creates its own row.
 */
public class EaseChatTextPresenter implements EaseChatRow.EaseChatRowActionCallback {

    private EaseChatRow chatRow;
    private Context context;

    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        this.context = cxt;
        chatRow = onCreateChatRow(cxt, message, position, adapter);
        return chatRow;
    }

    /**
     * Binds the row to the message; sent messages then go through handleSendMessage.
     */
    public void setup(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        chatRow.setUpView(message, position, itemClickListener, this);
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage(message);
        }
    }

    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowText(context, message, position, adapter);
    }

    /**
     * Shows the send state. A message still in CREATE state (saved but not sent, or marked for
     * resending) is handed to the chat client here; the chat screen sends every other message
     * itself. Unfinished messages redraw the row when their state changes.
     */
    protected void handleSendMessage(final EMMessage message) {
        EMMessage.Status status = message.status();
        getChatRow().updateView(message);
        if (status == EMMessage.Status.SUCCESS || status == EMMessage.Status.FAIL) {
            return;
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                getChatRow().updateView(message);
            }

            @Override
            public void onError(int code, String error) {
                getChatRow().updateView(message);
            }

            @Override
            public void onProgress(int progress, String status) {
                getChatRow().updateView(message);
            }
        });
        if (status == EMMessage.Status.CREATE) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Resends a failed message: it goes back to CREATE and through handleSendMessage again.
     */
    @Override
    public void onResendClick(EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        handleSendMessage(message);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
    }

    public EaseChatRow getChatRow() {
        return chatRow;
    }

    protected Context getContext() {
        return context;
    }
}
