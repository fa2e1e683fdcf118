/*
 * Alarm observer that saves every sent alarm through an ORMLite DAO and passes the stored row
 * back, so listeners see the database copy.
 */
package com.dalmelia.mzg.core.alarm;

import com.j256.ormlite.dao.Dao;
import com.dalmelia.mzg.core.AppRuntime;

import java.sql.SQLException;

public class DBCacheAlarmObserver extends AlarmObserver {

	private final Dao<Alarm, String> dao;
	
	public DBCacheAlarmObserver(String key) {
		super(key);
		dao = AppRuntime.getDao(Alarm.class);
		try {
			mAlarm = dao.queryForId(key);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Alarm processAlarm(Alarm alarm) {
		
		try {
			// For update alarms the stored count is added in: stored 3 plus incoming 2 saves 5.
			if (alarm.isUpdate()) {
				Alarm a = dao.queryForId(alarm.getKey());
				if (a != null) {
					alarm.setCount(alarm.getCount() + a.getCount());
				}
			}
			dao.createOrUpdate(alarm);
			return dao.queryForId(alarm.getKey());
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} 		
	}

}
