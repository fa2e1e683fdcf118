package com.dalmelia.mzg.core.alarm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A count of new things under a key (one row per key). An update alarm is added to the stored
 * count instead of replacing it; showNum tells the view to show the number, not only a dot.
 */
@DatabaseTable(tableName = "tb_alarm")
public class Alarm implements Serializable {

    @DatabaseField(id = true)
    private String key;
    @DatabaseField
    private int count;
    @DatabaseField
    private boolean showNum;

    private boolean update;

    public Alarm() {
    }

    public static Alarm create(int count) {
        return create(count, false);
    }

    public static Alarm create(int count, boolean update) {
        Alarm alarm = new Alarm();
        alarm.count = count;
        alarm.update = update;
        return alarm;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isShowNum() {
        return showNum;
    }

    public Alarm setShowNum(boolean showNum) {
        this.showNum = showNum;
        return this;
    }

    public boolean isUpdate() {
        return update;
    }

    /**
     * Alarms are equal when key, count and showNum are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Alarm)) return false;
        Alarm alarm = (Alarm) o;
        return count == alarm.count && showNum == alarm.showNum
                && (key == null ? alarm.key == null : key.equals(alarm.key));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (key == null ? 0 : key.hashCode()) + count) + (showNum ? 1 : 0);
    }
}
