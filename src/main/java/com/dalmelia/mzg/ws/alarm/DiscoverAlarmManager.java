package com.dalmelia.mzg.ws.alarm;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;
import com.dalmelia.mzg.core.alarm.AlarmObserver;
import com.dalmelia.mzg.core.alarm.DBCacheAlarmObserver;

import java.sql.SQLException;
import java.util.List;

/**
 * Folds the msg, community and kefu alarms into one "discover" alarm, recomputed from the database
 * whenever any of the three changes.
 */
public class DiscoverAlarmManager extends AlarmObserver implements AlarmAble {
    private final Dao<Alarm, String> dao;
    private static DiscoverAlarmManager ourInstance = new DiscoverAlarmManager();
    private Alarm msgAlarm;
    private Alarm communityAlarm;
    private Alarm kefuAlarm;

    public static DiscoverAlarmManager getInstance() {
        return ourInstance;
    }

    /**
     * Field initializers run before the constructor body, so the register calls there see these
     * observers already built.
     */
    private final DBCacheAlarmObserver communityObserver = new DBCacheAlarmObserver("community");

    private final DBCacheAlarmObserver msgObserver = ( new DBCacheAlarmObserver("msg"));

    private final DBCacheAlarmObserver kefuObserver = new DBCacheAlarmObserver("kefu"){
        @Override
        public Alarm processAlarm(Alarm alarm) {
            // Kefu alarms are always shown as a number.
            if(alarm!=null){
                alarm.setShowNum(true);
            }
            return super.processAlarm(alarm);
        }
    };

    private DiscoverAlarmManager() {
        super("discover");
        // The eager static instance means the Alarm DAO must be available when this class first
        // loads.
        dao = AppRuntime.getDao(Alarm.class);
        getCommunityObserver().register(this);
        getMsgObserver().register(this);
        getKefuObserver().register(this);

        mAlarm = queryCount();
    }

    private Alarm queryCount() {
        try {
            QueryBuilder<Alarm, String> queryBuilder = dao.queryBuilder();
            List<Alarm> alarms = queryBuilder.where().idEq("msg")
                    .or().idEq("community")
                    .or().idEq("kefu")
                    .query();
            for (Alarm alarm:alarms){
               if (alarm.getKey().equals("msg")) {
                   msgAlarm = alarm;
               }else if(alarm.getKey().equals("community")) {
                   communityAlarm = alarm;
               }else if(alarm.getKey().equals("kefu")) {
                   kefuAlarm = alarm;
               }
            }
            Alarm alarm = new Alarm();
            alarm.setKey(key);
            int kefu = 0;
            // Missing rows and counts of 0 or less contribute nothing.
            if (kefuAlarm!=null&&kefuAlarm.getCount()>0){
                kefu += kefuAlarm.getCount();
            }
            int communityCount = 0;
            if (communityAlarm!=null&&communityAlarm.getCount()>0){
                communityCount += communityAlarm.getCount();
            }
            int msgCount = 0;
            if (msgAlarm!=null&&msgAlarm.getCount()>0){
                msgCount += msgAlarm.getCount();
            }
            // Kefu takes precedence. With kefu 2, community 3 and msg 4 the count is 2, shown as a
            // number. With kefu 0 it is 3+4=7 and showNum is left at its default.
            if (kefu>0){
                alarm.setShowNum(true);
                alarm.setCount(kefu);
            }else{
                alarm.setCount(communityCount+msgCount);
            }

            return alarm;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On SQL failure the result is null, and processAlarm passes that null on.
        return null;
    }

    @Override
    public Alarm processAlarm(Alarm alarm) {
        // The incoming alarm is ignored, and all three rows are re-read every time.
        return queryCount();
    }

    @Override
    public void updateAlarm(Alarm alarm) {
        send(alarm);
    }

    public DBCacheAlarmObserver getCommunityObserver() {
        return communityObserver;
    }

    public DBCacheAlarmObserver getMsgObserver() {
        return msgObserver;
    }

    public DBCacheAlarmObserver getKefuObserver() {
        return kefuObserver;
    }

}
