package com.dalmelia.mzg.ws.alarm;

import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.DBCacheAlarmObserver;

public class NewOrderAlarmManager  extends DBCacheAlarmObserver{
    private static NewOrderAlarmManager ourInstance = new NewOrderAlarmManager();

    public static NewOrderAlarmManager getInstance() {
        return ourInstance;
    }

    public NewOrderAlarmManager() {
        super("order");
    }

    @Override
    public Alarm processAlarm(Alarm alarm) {
        // alarm must be non-null. Every order alarm is shown as a number.
        alarm.setShowNum(true);
        return super.processAlarm(alarm);
    }
}
