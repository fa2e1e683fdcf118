package com.dalmelia.mzg.core.alarm;

/**
 * Shows an alarm (e.g. a red dot or an unread count).
 */
public interface AlarmAble {

    /**
     * @param alarm the current alarm; null when there is none
     */
    void updateAlarm(Alarm alarm);
}
