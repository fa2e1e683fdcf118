/*
 * Chooses a row view-type index for each chat history message. Most types give a received or a
 * sent index depending on whether direct() is RECEIVE; article, offline tip, special price tip and
 * tattoo quotation rows, and system rows without a known ui type, use one index for both
 * directions. SYSTEM and TEXTWITHTITLE messages can share a layout, and any unlisted type falls
 * back to the text indexes. The constants run from 0 to 36 in the same order as the 37 holder
 * classes that ChatHistoryFragment lists.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;

import java.util.ArrayList;

public class ChatHistoryAdapter extends BaseSimpleAdapter {

    /**
     * Each constant is the previous one plus 1, so inserting a constant shifts every later value:
     * RECV_TXT is 1, SENT_IMAGE is 2, and so on.
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 0;

    private static final int MESSAGE_TYPE_RECV_TXT = MESSAGE_TYPE_SENT_TXT + 1;

    private static final int MESSAGE_TYPE_SENT_IMAGE = MESSAGE_TYPE_RECV_TXT + 1;

    private static final int MESSAGE_TYPE_RECV_IMAGE = MESSAGE_TYPE_SENT_IMAGE + 1;

    private static final int MESSAGE_TYPE_SENT_LOCATION = MESSAGE_TYPE_RECV_IMAGE + 1;

    private static final int MESSAGE_TYPE_RECV_LOCATION = MESSAGE_TYPE_SENT_LOCATION + 1;

    private static final int MESSAGE_TYPE_SENT_VOICE = MESSAGE_TYPE_RECV_LOCATION + 1;

    private static final int MESSAGE_TYPE_RECV_VOICE = MESSAGE_TYPE_SENT_VOICE + 1;

    private static final int MESSAGE_TYPE_SENT_WORKS = MESSAGE_TYPE_RECV_VOICE + 1;

    private static final int MESSAGE_TYPE_RECV_WORKS = MESSAGE_TYPE_SENT_WORKS + 1;

    private static final int MESSAGE_TYPE_SENT_WORK = MESSAGE_TYPE_RECV_WORKS + 1;

    private static final int MESSAGE_TYPE_RECV_WORK = MESSAGE_TYPE_SENT_WORK + 1;

    private static final int MESSAGE_TYPE_SENT_CARD = MESSAGE_TYPE_RECV_WORK + 1;

    private static final int MESSAGE_TYPE_RECV_CARD = MESSAGE_TYPE_SENT_CARD + 1;

    private static final int MESSAGE_TYPE_SENT_PRICE = MESSAGE_TYPE_RECV_CARD + 1;

    private static final int MESSAGE_TYPE_RECV_PRICE = MESSAGE_TYPE_SENT_PRICE + 1;

    /**
     * Value 16; only SYSTEM messages with a ui type other than 1 or 2 land here, whatever their
     * direction.
     */
    private static final int MESSAGE_TYPE_SYSTEM = MESSAGE_TYPE_RECV_PRICE + 1;

    // pay消息
    private static final int MESSAGE_TYPE_SENT_PAY = MESSAGE_TYPE_SYSTEM + 1;

    private static final int MESSAGE_TYPE_RECV_PAY = MESSAGE_TYPE_SENT_PAY + 1;

    // 动态消息
    private static final int MESSAGE_TYPE_SENT_FEED = MESSAGE_TYPE_RECV_PAY + 1;

    private static final int MESSAGE_TYPE_RECV_FEED = MESSAGE_TYPE_SENT_FEED + 1;

    // 问题消息
    private static final int MESSAGE_TYPE_SENT_QUESTION = MESSAGE_TYPE_RECV_FEED + 1;

    private static final int MESSAGE_TYPE_RECV_QUESTION = MESSAGE_TYPE_SENT_QUESTION + 1;

    // 提示消息
    private static final int MESSAGE_TYPE_SENT_TIP = MESSAGE_TYPE_RECV_QUESTION + 1;

    private static final int MESSAGE_TYPE_RECV_TIP = MESSAGE_TYPE_SENT_TIP + 1;

    // 消息中的新闻item(push)
    private static final int MESSAGE_TYPE_RECV_ARTICLE = MESSAGE_TYPE_RECV_TIP + 1;

    //不在线tip提示
    private static final int MESSAGE_TYPE_NOTONLINETIP = MESSAGE_TYPE_RECV_ARTICLE + 1;

    // 公告消息

    private static final int MESSAGE_TYPE_SENT_TITLE_TEXT = MESSAGE_TYPE_NOTONLINETIP + 1;

    /**
     * Value 28; used by received TEXTWITHTITLE messages and by received SYSTEM messages with ui
     * type 1.
     */
    private static final int MESSAGE_TYPE_RECV_TITLE_TEXT = MESSAGE_TYPE_SENT_TITLE_TEXT + 1;

    /**
     * Values 29 and 30; used only by SYSTEM messages with ui type 2.
     */
    private static final int MESSAGE_TYPE_SENT_UI_TYPE_2 = MESSAGE_TYPE_RECV_TITLE_TEXT + 1;

    private static final int MESSAGE_TYPE_RECV_UI_TYPE_2 = MESSAGE_TYPE_SENT_UI_TYPE_2 + 1;

    // 圈子消息
    private static final int MESSAGE_TYPE_SENT_CIRCLE = MESSAGE_TYPE_RECV_UI_TYPE_2 + 1;
    private static final int MESSAGE_TYPE_RECV_CIRCLE = MESSAGE_TYPE_SENT_CIRCLE + 1;

    // 大区促销
    private static final int MESSAGE_TYPE_SPECIALPRICETIP = MESSAGE_TYPE_RECV_CIRCLE + 1;

    // 招徒
    private static final int MESSAGE_TYPE_SENT_RECRUITAPPRENTICE = MESSAGE_TYPE_SPECIALPRICETIP + 1;
    private static final int MESSAGE_TYPE_RECV_RECRUITAPPRENTICE = MESSAGE_TYPE_SENT_RECRUITAPPRENTICE + 1;

    /**
     * The last index, 36, so there are 37 view types in all, numbered 0 to 36.
     */
    private static final int MESSAGE_TYPE_TATTOOQUOTATION = MESSAGE_TYPE_RECV_RECRUITAPPRENTICE + 1;

    /**
     * The fragment passes its holder-class list here, and it reaches the base constructor as the
     * third argument, with null as the second.
     */
    public ChatHistoryAdapter(Context context, ArrayList data) {
        super(context, null, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item in dataList must be a ChatHistoryMessage, or this cast throws.
        ChatHistoryMessage message = (ChatHistoryMessage) dataList.get(position);
        // Any direction other than RECEIVE counts as sent; this rule holds for every pair of
        // indexes below.
        if (message.getType() == ChatHistoryMessage.Type.TXT) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT
                    : MESSAGE_TYPE_SENT_TXT;
        }
        if (message.getType() == ChatHistoryMessage.Type.IMAGE || message.getType() == ChatHistoryMessage.Type.IMAGENEW) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE
                    : MESSAGE_TYPE_SENT_IMAGE;

        }
        if (message.getType() == ChatHistoryMessage.Type.LOCATION) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION
                    : MESSAGE_TYPE_SENT_LOCATION;
        }
        if (message.getType() == ChatHistoryMessage.Type.VOICE) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE
                    : MESSAGE_TYPE_SENT_VOICE;
        }
        if (message.getType() == ChatHistoryMessage.Type.WORKS) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_WORKS
                    : MESSAGE_TYPE_SENT_WORKS;
        }

        if (message.getType() == ChatHistoryMessage.Type.WORK) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_WORK
                    : MESSAGE_TYPE_SENT_WORK;
        }

        if (message.getType() == ChatHistoryMessage.Type.CARD) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CARD
                    : MESSAGE_TYPE_SENT_CARD;
        }

        if (message.getType() == ChatHistoryMessage.Type.PRICE) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_PRICE
                    : MESSAGE_TYPE_SENT_PRICE;
        }

        // The ui type decides before direction: a received SYSTEM message with ui type 1 gets 28,
        // one with ui type 2 gets 30, and one with any other ui type gets 16.
        if (message.getType() == ChatHistoryMessage.Type.SYSTEM) {
            if (message.getUiType() == 1) {
                return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TITLE_TEXT
                        : MESSAGE_TYPE_SENT_TITLE_TEXT;
            }

            if (message.getUiType() == 2) {
                return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_UI_TYPE_2
                        : MESSAGE_TYPE_SENT_UI_TYPE_2;
            }

            return MESSAGE_TYPE_SYSTEM;
        }

        if (message.getType() == ChatHistoryMessage.Type.PAY) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_PAY
                    : MESSAGE_TYPE_SENT_PAY;
        }

        // Plain feeds and feeds with a button share one layout pair, 19 and 20.
        if (message.getType() == ChatHistoryMessage.Type.FEEDWITHBTN || message.getType() == ChatHistoryMessage.Type.FEED) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FEED
                    : MESSAGE_TYPE_SENT_FEED;
        }

        if (message.getType() == ChatHistoryMessage.Type.QUESTION) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_QUESTION
                    : MESSAGE_TYPE_SENT_QUESTION;
        }

        if (message.getType() == ChatHistoryMessage.Type.TIP) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TIP
                    : MESSAGE_TYPE_SENT_TIP;
        }

        // Articles always use the received index, 25, even when sent.
        if (message.getType() == ChatHistoryMessage.Type.ARTICLE) {
            return MESSAGE_TYPE_RECV_ARTICLE;
        }

        if (message.getType() == ChatHistoryMessage.Type.NOTONLINETIP) {
            return MESSAGE_TYPE_NOTONLINETIP;
        }

        // Uses the same pair, 27 and 28, as SYSTEM messages with ui type 1.
        if (message.getType() == ChatHistoryMessage.Type.TEXTWITHTITLE) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TITLE_TEXT
                    : MESSAGE_TYPE_SENT_TITLE_TEXT;
        }

        if (message.getType() == ChatHistoryMessage.Type.CIRCLE) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CIRCLE
                    : MESSAGE_TYPE_SENT_CIRCLE;
        }
        if (message.getType() == ChatHistoryMessage.Type.SPECIALPRICETIP) {
            return MESSAGE_TYPE_SPECIALPRICETIP;
        }
        if (message.getType() == ChatHistoryMessage.Type.RECRUITAPPRENTICE) {
            return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RECRUITAPPRENTICE
                    : MESSAGE_TYPE_SENT_RECRUITAPPRENTICE;
        }
        if (message.getType() == ChatHistoryMessage.Type.TATTOOQUOTATION) {
            return MESSAGE_TYPE_TATTOOQUOTATION;
        }

        // Unlisted types are shown as text, 0 or 1.
        return message.direct() == ChatHistoryMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
    }
}
