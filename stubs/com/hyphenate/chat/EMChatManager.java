/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends messages and keeps each user's conversations in memory. What the service delivers comes
 * in through receiveMessages.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** The conversations of the user logged in. */
    private Map<String, EMConversation> conversations() {
        String user = String.valueOf(EMClient.getInstance().getCurrentUser());
        Map<String, EMConversation> map = conversationsByUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversationsByUser.put(user, map);
        }
        return map;
    }

    /** Group messages belong to the group; others to the user on the other side. */
    private void store(EMMessage message) {
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        String id = group || message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        getConversation(id, group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true)
                .insertMessage(message);
    }

    /**
     * Stores the message in its conversation and sends it: SUCCESS when a user is logged in, else
     * FAIL; the message's status callback is told either way.
     */
    public void sendMessage(EMMessage message) {
        store(message);
        EMCallBack callback = message.getMessageStatusCallback();
        if (EMClient.getInstance().getCurrentUser() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Delivery of messages to the user logged in (the service's side): messages from users on the
     * black list are dropped, the rest are stored unread and given to the message listeners.
     */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<>();
        for (EMMessage message : messages) {
            if (EMClient.getInstance().contactManager().isInBlackList(message.getFrom())) {
                continue;
            }
            message.setStatus(EMMessage.Status.SUCCESS);
            message.setUnread(true);
            store(message);
            received.add(message);
        }
        if (!received.isEmpty()) {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    public void saveMessage(EMMessage message) {
        store(message);
    }

    /** Writes a changed message (its attributes) back; false when it is not stored. */
    public boolean updateMessage(EMMessage message) {
        for (EMConversation conversation : conversations().values()) {
            for (EMMessage stored : conversation.getAllMessages()) {
                if (stored.getMsgId().equals(message.getMsgId())) {
                    conversation.insertMessage(message);
                    return true;
                }
            }
        }
        return false;
    }

    /** The conversation, or null when there is none. */
    public EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    /** Conversations live in memory only, so they are loaded already. */
    public void loadAllConversations() {
    }

    /** Deletes the conversation and its messages; false when there was none. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
