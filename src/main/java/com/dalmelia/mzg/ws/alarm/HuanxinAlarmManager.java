package com.dalmelia.mzg.ws.alarm;

import com.hyphenate.chat.EMClient;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;

import java.util.ArrayList;
import java.util.List;

/**
 * Badge of the unread chat messages (Huanxin IM) on the views registered here.
 */
public class HuanxinAlarmManager {

    private static HuanxinAlarmManager ourInstance = new HuanxinAlarmManager();

    private List<AlarmAble> alarmAbles = new ArrayList<>();

    public static HuanxinAlarmManager getInstance() {
        return ourInstance;
    }

    private HuanxinAlarmManager() {
    }

    /**
     * The view gets the current count at once.
     */
    public void register(AlarmAble alarmAble) {
        alarmAbles.add(alarmAble);
        alarmAble.updateAlarm(Alarm.create(getUnreadMsgCount()));
    }

    public void unRegister(AlarmAble alarmAble) {
        alarmAbles.remove(alarmAble);
    }

    /**
     * Counts the unread messages again and shows the count on every registered view.
     */
    public void detectionMessage() {
        int count = getUnreadMsgCount();
        for (AlarmAble alarmAble : alarmAbles) {
            alarmAble.updateAlarm(Alarm.create(count));
        }
    }

    public int getUnreadMsgCount() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }
}
