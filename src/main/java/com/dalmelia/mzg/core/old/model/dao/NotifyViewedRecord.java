/*
 * ORMLite entity for table tb_notify_viewed_records. It stores one latestTime per path, and path
 * is the primary key, so each path has at most one row. createWithAll fills both fields at once.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通知查看记录表
 */
@DatabaseTable(tableName = "tb_notify_viewed_records")
public class NotifyViewedRecord {

	@DatabaseField(id = true)
	private String path;
	@DatabaseField
	private long latestTime;

    public static NotifyViewedRecord createWithAll(String path, long latestTime) {
        NotifyViewedRecord record = new NotifyViewedRecord();
        record.setPath(path);
        record.setLatestTime(latestTime);
        return record;
    }
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(long latestTime) {
		this.latestTime = latestTime;
	}

}
