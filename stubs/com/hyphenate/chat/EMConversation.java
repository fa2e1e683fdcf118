/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one user or in one group, oldest first. */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /** Stores a message in time order; a message already here (same id) is replaced in place. */
    void insertMessage(EMMessage message) {
        int at = indexOf(message.getMsgId());
        if (at >= 0) {
            messages.set(at, message);
            return;
        }
        at = messages.size();
        while (at > 0 && messages.get(at - 1).getMsgTime() > message.getMsgTime()) {
            at--;
        }
        messages.add(at, message);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * Up to pageSize messages just older than startMsgId, oldest first; with a null or unknown id,
     * the newest ones.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? -1 : indexOf(startMsgId);
        if (end < 0) {
            end = messages.size();
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public void markMessageAsRead(String msgId) {
        int at = indexOf(msgId);
        if (at >= 0) {
            messages.get(at).setUnread(false);
        }
    }

    public void removeMessage(String msgId) {
        int at = indexOf(msgId);
        if (at >= 0) {
            messages.remove(at);
        }
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
