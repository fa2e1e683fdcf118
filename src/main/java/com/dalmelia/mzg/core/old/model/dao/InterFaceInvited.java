/*
 * ORMLite entity for table tb_interface_invited, one row per interface path, recording an invited
 * time and an update marker that is either a timestamp or a string. The two factories differ only
 * in which update field they fill. The field they skip keeps its default, 0 or null.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalmelia.mzg.core.utils.StringUtils;

/**
 * 接口邀约表
 *
 */
@DatabaseTable(tableName = "tb_interface_invited")
public class InterFaceInvited {

	/**
	 * path is the primary key, so the table holds at most one row per path.
	 */
	@DatabaseField(id = true)
	private String path;
	/**
	 * Filled only by the factory taking a long update time.
	 */
	@DatabaseField
	private long updateTime;
    @DatabaseField
    private long invitedTime; //申请时间
    /**
     * Filled only by the factory taking a String.
     */
    @DatabaseField
    private String updated; //更新字符串


    public static InterFaceInvited createWithAll(String interfacePath, String updated, long invitedTime) {
        InterFaceInvited invited = new InterFaceInvited();
        invited.setPath(interfacePath);
        invited.setUpdated(updated);
        invited.setInvitedTime(invitedTime);
        return invited;
    }
    public static InterFaceInvited createWithAll(String interfacePath, long updateTime, long invitedTime) {
        InterFaceInvited invited = new InterFaceInvited();
        invited.setPath(interfacePath);
        invited.setUpdateTime(updateTime);
        invited.setInvitedTime(invitedTime);
        return invited;
    }

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

    public long getInvitedTime() {
        return invitedTime;
    }

    public void setInvitedTime(long invitedTime) {
        this.invitedTime = invitedTime;
    }


    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    @Override
	public String toString() {
		// Joins path, updateTime and invitedTime with " _ "; the updated string is not included.
		return StringUtils.joinSep(" _ ", path, updateTime, invitedTime);
	}
}
