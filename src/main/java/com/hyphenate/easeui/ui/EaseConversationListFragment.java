package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.dalmelia.mzg.ws.module.chat.ExtraMessageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The message screen in chat mode: ExtraMessageFragment (title bar, open-push tip and the
 * account's extra message rows), then the chat conversations, newest first.
 */
public class EaseConversationListFragment extends ExtraMessageFragment implements EMMessageListener {

    public interface EaseConversationListItemClickListener {
        /**
         * position is the list position, head rows included; conversation is null for a head row.
         */
        void onListItemClicked(EMConversation conversation, int position);

        /**
         * Long click on a conversation; position is its index in conversationList.
         */
        void onListItemLongClicked(EMConversation conversation, int position, EaseConversationList conversationListView, List<EMConversation> conversationList);

        /**
         * 1 for "open" and 2 for "close" on the open-push tip.
         */
        void onListItemSubViewClicked(int type);
    }

    protected List<EMConversation> conversationList = new ArrayList<>();
    private EaseConversationListItemClickListener listItemClickListener;

    @Override
    protected void setUpView() {
        super.setUpView();
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        // the extra message rows' adapter goes on as the head of the conversations
        conversationListView.init(conversationList, (BaseAdapter) conversationListView.getAdapter());
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationListView.getConversation(position), position);
                }
            }
        });
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getConversation(position);
                if (conversation == null || listItemClickListener == null) {
                    return false;
                }
                listItemClickListener.onListItemLongClicked(conversation, conversationListView.getConversationIndex(position),
                        conversationListView, conversationList);
                return true;
            }
        });
    }

    /**
     * Conversations holding at least one message, the most recent first.
     */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMessages().size() != 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    /**
     * Reloads the head rows and the conversations. May run before setUpView; then only the data
     * is reloaded.
     */
    @Override
    public void refresh() {
        super.refresh();
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        if (conversationListView != null) {
            conversationListView.refresh();
        }
    }

    public void setConversationListItemClickListener(final EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
        setExtraMessageItemClickListener(new ExtraMessageItemClickListener() {
            @Override
            public void onListItemClicked(JSONObject extraMessage, int position) {
            }

            @Override
            public void onListItemSubViewClicked(int type) {
                listItemClickListener.onListItemSubViewClicked(type);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * New messages reorder the conversations; the chat client calls this on its own thread.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }
}
