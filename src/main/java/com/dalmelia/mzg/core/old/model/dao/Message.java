/*
 * Maps one community message to JSON and to the table tb_message, keyed by _id in both. Unlike
 * Commodity and Coupon, its DatabaseTable names no daoClass, so ORMLite's default DAO serves it.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A community message (动态通知) of the notice lists, also kept in the local notice database.
 */
@DatabaseTable(tableName = "tb_message")
public class Message implements Serializable {

    @JSONField(name = "_id")
    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField
    private String content;
    /**
     * A long value from the server, stored as it comes; this class applies no unit or time zone.
     */
    @DatabaseField
    private long createdTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

}
