package com.dalmelia.mzg.ws.jsbridge.reach;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.alarm.HuanxinAlarmManager;
import com.dalmelia.mzg.ws.alarm.MineAlarmManager;

/**
 * The unread counts kept by the app, in the private "unReadCount" preferences that the
 * notification requests and MineAlarmManager write: chat messages ("messageCount"), system notices
 * ("sysNoticeCount"), dynamics ("dynamicCount"), picture sets ("pictureSetCount") and calendar
 * ("calendarUnReadCount"). Web pages can read them through JSBridge.
 */
public class JSUnreadMessageCount extends JSBaseReach {

    private static final String PREFERENCES = "unReadCount";

    private static SharedPreferences getPreferences() {
        return ContextUtils.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getPictureSetCount() {
        return getPreferences().getInt("pictureSetCount", 0);
    }

    public static int getUnreadCalendarCount() {
        return getPreferences().getInt("calendarUnReadCount", 0);
    }

    public static void saveUnreadCalendarCountToNative(int count) {
        putInt("calendarUnReadCount", count);
    }

    /**
     * Chat messages, system notices and dynamics together, as text: 3, 1 and 2 give "6".
     */
    public static String getChatSysDynUnreadCount() {
        SharedPreferences preferences = getPreferences();
        int count = preferences.getInt("messageCount", 0)
                + preferences.getInt("sysNoticeCount", 0)
                + preferences.getInt("dynamicCount", 0);
        return String.valueOf(count);
    }

    /**
     * Stores the current unread chat message count.
     */
    public static void saveUnreadMessageCountToNative() {
        putInt("messageCount", HuanxinAlarmManager.getInstance().getUnreadMsgCount());
    }

    /**
     * After a chat message came in or was read: stores the new count and updates the chat and Mine
     * badges.
     */
    public static void unReadMessageCountChange() {
        saveUnreadMessageCountToNative();
        HuanxinAlarmManager.getInstance().detectionMessage();
        MineAlarmManager.getInstance().detection();
    }
}
