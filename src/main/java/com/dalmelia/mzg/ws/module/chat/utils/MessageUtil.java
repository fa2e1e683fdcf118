/*
 * Keeps a displayed message list and a matching image-only list in step with a Hyphenate
 * EMConversation, builds image URLs and picks a window of images to show around a selected one.
 * Callers own both lists and pass them in, and these methods change them in place. getMessages
 * prepends older history from the database, while insertLastMessageList appends newer messages
 * from memory.
 */
package com.dalmelia.mzg.ws.module.chat.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.dalmelia.mzg.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageUtil {

    /**
     * For recent messages this returns the body's remote URL unchanged. Once isNeedNewUrl holds,
     * it strips the fixed chat-file prefix, joins the rest to the message id with "-", md5-hashes
     * that, and appends the hash to a fixed image host path. The body is cast without a check, so
     * pass only messages that satisfy isImageMessage.
     */
    public static String getImageUrl(EMMessage message) {
        String url = ((EMImageMessageBody)message.getBody()).getRemoteUrl();
        if (MessageUtil.isNeedNewUrl(message)) {
            url = "http://img.app.example/hx/" + StringUtils.md5(url.replace("https://a1.easemob.com/ORG_NAME/APP_NAME/chatfiles/", "") + "-" + message.getMsgId());
        }
        return url;
    }

    /**
     * Integer division floors the elapsed milliseconds to whole hours, so this is true only from
     * 121 full hours on; 120.9 hours floors to 120 and returns false.
     */
    public static boolean isNeedNewUrl(EMMessage message) {
        return (System.currentTimeMillis() - message.getMsgTime()) / 3600000 > 120;
    }

    /**
     * Collects only the newly loaded messages in temp, then prepends their image messages so
     * imageMessageList keeps the same oldest-first order as messageList.
     */
    public static void getAndDisposeMessages(EMConversation conversation, List<EMMessage> messageList, List<EMMessage> imageMessageList) {
        if (conversation == null || messageList == null || imageMessageList == null) return;
        List<EMMessage> temp = new ArrayList<>();
        getMessages(conversation, messageList, temp);
        if (temp.size() > 0) {
            imageMessageList.addAll(0, getImageMessages(temp));
        }
    }

    /**
     * Appends whatever the conversation holds beyond messageList's current size, treating the
     * extra tail entries as new. For example, with 10 shown and 13 held, entries 10 to 12 are
     * added and any images among them go to imageMessageList.
     */
    public static void insertLastMessageList(EMConversation conversation, List<EMMessage> messageList, List<EMMessage> imageMessageList) {

        List<EMMessage> list = conversation.getAllMessages();

        int old = messageList == null ? 0 : messageList.size();
        int now = list.size();

        if (old < now) {

            List<EMMessage> stringList = list.subList(old, now);
            List<EMMessage> imageList = MessageUtil.getImageMessages(stringList);

            messageList.addAll(stringList);
            imageMessageList.addAll(imageList);

        }
    }

    /**
     * Returns at most 21 images, centred on index and shifted to stay in bounds. With 30 images,
     * index 5 gives 0 to 20, index 15 gives 5 to 25 (from 5, to 26), and index 25 gives 9 to 29.
     * Sublists are views backed by imageMessages.
     */
    public static List<EMMessage> getShowImageMessageList(List<EMMessage> imageMessages, int index) {

        int allSize = imageMessages.size();
        final int SHOW_COUNT = 21;

        if (allSize <= SHOW_COUNT) {
            return imageMessages;
        }

        if (index < SHOW_COUNT / 2) {
            return imageMessages.subList(0, SHOW_COUNT);
        }

        int to = index + SHOW_COUNT / 2 + 1;

        if (to <= allSize) {
            int from = index - SHOW_COUNT / 2;
            return imageMessages.subList(from, to);
        }

        return imageMessages.subList(allSize - SHOW_COUNT, allSize);
    }

    /**
     * When the conversation reports more messages than messageList holds, it fills the gap. A
     * non-empty list gets the missing count of messages older than its first one, loaded from the
     * database and prepended to both lists. An empty list first takes the in-memory messages, then
     * calls itself so the non-empty branch can load the older remainder.
     */
    public static void getMessages(final EMConversation conversation, List<EMMessage> messageList, List<EMMessage> tempList) {
        if (conversation == null || tempList == null) return;
        int messageListSize = messageList == null ? 0 : messageList.size();
        int allMsgCount = conversation.getAllMsgCount();
        if (allMsgCount > messageListSize) {
            if (messageListSize > 0) {
                List<EMMessage> list = conversation.loadMoreMsgFromDB(messageList.get(0).getMsgId(), allMsgCount - messageListSize);
                tempList.addAll(0, list);
                messageList.addAll(0, list);
            } else {
                List<EMMessage> list = conversation.getAllMessages();
                tempList.addAll(list);
                messageList.addAll(list);
                getMessages(conversation, messageList, tempList);
            }
        }
    }

    /**
     * Builds a new list in the original order; null entries fail isImageMessage and are skipped.
     */
    public static List<EMMessage> getImageMessages(List<EMMessage> messageList) {
        List<EMMessage> imageMessageList = new ArrayList<>();
        for (EMMessage msg : messageList) {
            if (isImageMessage(msg)) {
                imageMessageList.add(msg);
            }
        }
        return imageMessageList;
    }

    public static boolean isImageMessage(EMMessage message) {
        return message != null && message.getType() == EMMessage.Type.IMAGE;
    }
}
