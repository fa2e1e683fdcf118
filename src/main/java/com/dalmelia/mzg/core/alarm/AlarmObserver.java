/*
 * Keeps the latest Alarm for one key and pushes it to registered AlarmAble listeners. send stamps
 * the key, runs the subclass's processAlarm, and broadcasts only when the result differs from the
 * stored alarm.
 */
package com.dalmelia.mzg.core.alarm;

import java.util.HashSet;

public abstract class AlarmObserver {

	private HashSet<AlarmAble> alarmAbles = new HashSet< AlarmAble>();
	protected Alarm mAlarm;
	protected String key;

	public AlarmObserver(String key) {
		this.key = key;
	}

	public void register(AlarmAble alarmAble) {
		alarmAbles.add(alarmAble);
		notifyObservers(alarmAble);
	}

	public void unregister(AlarmAble alarmAble) {
		alarmAbles.remove(alarmAble);
	}

	private void notifyObserversByAlarm(Alarm sourcAlarm) {
		if (sourcAlarm.equals(mAlarm)) {
			return;
		}
		mAlarm = sourcAlarm;

		notifyObservers(null);
	}

	/**
	 * A non-null argument updates only that listener, as register does; null broadcasts to every
	 * registered one.
	 */
	private void notifyObservers(AlarmAble alarmAble) {
		if (alarmAble != null) {
			alarmAble.updateAlarm(mAlarm);
		} else {
			for (AlarmAble aa : alarmAbles) {
				aa.updateAlarm(mAlarm);
			}
		}
	}

	public void send(Alarm alarm) {
		if (alarm == null) {
			return;
		}

		alarm.setKey(key);
		alarm = processAlarm(alarm);
		notifyObserversByAlarm(alarm);
	}

	public void clear() {
		send(Alarm.create(0));
	}

	public abstract Alarm processAlarm(Alarm alarm);
}
