package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.module.chat.ExtraMessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The message screen in chat mode: the open-push tip and the account's extra message rows (as
 * ExtraMessageFragment shows them), then the chat conversations, newest first.
 */
public class EaseConversationListFragment extends EaseBaseFragment implements EMMessageListener {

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

    protected EaseConversationList conversationListView;
    protected List<EMConversation> conversationList = new ArrayList<>();
    private final List<JSONObject> extraMessageList = new ArrayList<>();
    private ExtraMessageAdapter extraMessageAdapter;
    private View.OnClickListener rightClickListener;
    private EaseConversationListItemClickListener listItemClickListener;
    private boolean hidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    protected void initView() {
        conversationListView = (EaseConversationList) getView().findViewById(R.id.list);
    }

    @Override
    protected void setUpView() {
        loadExtraMessageList();
        conversationList.addAll(loadConversationList());
        extraMessageAdapter = new ExtraMessageAdapter(getContext(), extraMessageList);
        extraMessageAdapter.setItemSubViewClickListener(new ExtraMessageAdapter.ItemSubViewClickListener() {
            @Override
            public void onItemSubViewClicked(int type) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemSubViewClicked(type);
                }
            }
        });
        conversationListView.init(conversationList, extraMessageAdapter);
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
        conversationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });

        titleBar.setTitle("消息");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightText("历史消息");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
    }

    private void loadExtraMessageList() {
        Account account = AccountProvider.getInstance().getAccount();
        extraMessageList.clear();
        if (account.getExtraMessageList() != null) {
            extraMessageList.addAll(account.getExtraMessageList());
        }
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
    public void refresh() {
        loadExtraMessageList();
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        if (conversationListView != null) {
            conversationListView.refresh();
        }
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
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
