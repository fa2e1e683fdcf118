package com.dalmelia.mzg.ws.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;

import java.util.ArrayList;
import java.util.List;

public class MineAlarmManager implements ObserverInterf {

    private List<AlarmAble> alarmAbles = new ArrayList<>();
    private static MineAlarmManager ourInstance;

    public static MineAlarmManager getInstance() {
        // The ObserverManager registration happens once, when the instance is first created.
        if (ourInstance == null) {
            ourInstance = new MineAlarmManager();
            ObserverManager.getInstance().regist(ourInstance);

        }
        return ourInstance;
    }

    private MineAlarmManager() {
    }

    public void register(AlarmAble alarmAble) {
        // Duplicates are not checked, so a listener added twice is notified twice.
        alarmAbles.add(alarmAble);
    }

    private void notifyAlarmAbles(int count) {
        for (AlarmAble alarmAble : alarmAbles) {
            notifyAlarmAble(alarmAble, count);
        }
    }

    private void notifyAlarmAble(AlarmAble alarmAble, int count) {
        alarmAble.updateAlarm(Alarm.create(count));
    }

    public void unRegister(AlarmAble alarmAble) {
        alarmAbles.remove(alarmAble);
    }

    private int dynamicCount = 0;
    private int sysNoticeCount = 0;

    public void detection() {
        // Total = Huanxin unread + picture-set count + dynamicCount, e.g. 3+1+2=6. sysNoticeCount
        // is stored but not added to the total.
        int count = 0;
        count += HuanxinAlarmManager.getInstance().getUnreadMsgCount();
        count += JSUnreadMessageCount.getPictureSetCount();
        count += dynamicCount;
        notifyAlarmAbles(count);
    }

    @Override
    public boolean ondataChange(int dataType, long para, long para2, Object obj) {
        switch (dataType) {
            // These types only recompute the total from the current sources.
            case ObserverType.ORDER_NOTICE:
            case ObserverType.ORDER_NOTICE_HAVE_READ:
            case ObserverType.CALENDAR_UN_READ:
                detection();
                break;
            case ObserverType.NEW_DYNAMIC:
                // para is truncated to int.
                dynamicCount = (int)para;
                detection();
                // Listeners are notified first, then the value is persisted to the private
                // "unReadCount" preferences.
                setDateToSharedPreferences("dynamicCount",dynamicCount);
                break;
            case ObserverType.NEW_SYSNOTYFY:
                sysNoticeCount = (int)para;
                detection();
                setDateToSharedPreferences("sysNoticeCount",sysNoticeCount);
                break;

            case ObserverType.NEW_DYNAMIC_IS_READ:
                dynamicCount = 0;
                detection();
                setDateToSharedPreferences("dynamicCount",dynamicCount);
                break;
            case ObserverType.NEW_SYSNOTYFY_IS_READ:
                sysNoticeCount = 0;
                detection();
                setDateToSharedPreferences("sysNoticeCount",sysNoticeCount);
                break;
                default:
        }

        // Returns true for every type, including unhandled ones.
        return true;
    }

    private void setDateToSharedPreferences(String key, int value) {
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }
}
