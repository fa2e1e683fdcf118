/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A chat message: id, time, sender and receiver, direction, status, body and extension attributes.
 * Made for sending with the create*SendMessage factories (from the current user), or for delivery
 * with createReceiveMessage (to the current user, see EMChatManager.receiveMessages).
 */
public class EMMessage {
    /**
     * Only text and image messages exist in this stub, while the Hyphenate SDK's Type also has
     * voice, video, location, file, command and custom kinds.
     */
    public enum Type { TXT, IMAGE }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    /**
     * This stub has no chat-room type, which the Hyphenate SDK's ChatType includes.
     */
    public enum ChatType { Chat, GroupChat }

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis() * 1000);

    private final String msgId = String.valueOf(lastId.incrementAndGet());
    private final Type type;
    private final Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private final long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();
    private EMCallBack callback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.to = to;
        return message;
    }

    /** The image is sent as the file is; the remote URL is set on the body once it is uploaded. */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        // The sendOriginalImage flag is ignored here, so the file is attached as given either way;
        // in the SDK it chooses between the original and a compressed image.
        EMMessage message = createSendMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(new File(imagePath)));
        message.to = to;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Whether the receiver has reported reading this sent message: no reports come here. */
    public boolean isAcked() {
        return false;
    }

    /** Told how sending this message ends (EMChatManager.sendMessage). */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /** The extension attributes, by key. */
    public Map<String, Object> ext() {
        return new HashMap<>(attributes);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no string attribute " + key);
        }
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof Integer)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no int attribute " + key);
        }
        return (Integer) value;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof Boolean)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no boolean attribute " + key);
        }
        return (Boolean) value;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
