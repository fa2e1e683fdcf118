package com.dalmelia.mzg.core.old.model.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A customer (人脉) of the artist, synced from the server and kept per account. userId is the
 * customer's own app account, if any. A positive deletedTime marks one deleted on the server.
 */
@DatabaseTable(tableName = "tb_customer", daoClass = CustomerDao.class)
public class Customer implements Serializable {

    @JSONField(name = "_id")
    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String phonenum;
    @DatabaseField
    private String wxNum;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String userId;
    @DatabaseField
    private long updateTime;
    private long deletedTime;

    public static Customer createWithParseJSON(JSONObject jsonObject) {
        return jsonObject.toJavaObject(Customer.class);
    }

    public boolean isDeleted() {
        return deletedTime > 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getWxNum() {
        return wxNum;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDeletedTime(long deletedTime) {
        this.deletedTime = deletedTime;
    }

    /** The JSON text, as a request param is sent by its string form. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
