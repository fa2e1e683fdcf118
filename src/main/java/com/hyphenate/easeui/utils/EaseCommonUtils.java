package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Helpers shared by the chat screens.
 */
public class EaseCommonUtils {

    /**
     * One-line summary of a message, as shown in notifications and the conversation list. Text
     * messages give their text (custom messages carry a summary such as "[转账]" as their text),
     * pictures "[图片]".
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.TXT) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        }
        return "";
    }
}
