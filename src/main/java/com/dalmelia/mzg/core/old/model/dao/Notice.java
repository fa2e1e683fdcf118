/*
 * Maps a system notice to JSON and to tb_notice, keyed by _id. createWithParseJSON builds one from
 * a server JSON object. isDeleted reads deletedTime, which has no column, so it only holds a value
 * on objects parsed from JSON. open and setOpen change the stored read flag.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A system notice (系统通知), synced from the server and kept per account. type 2 opens url in
 * the browser; open marks a read notice. A positive deletedTime marks one deleted on the server.
 */
@DatabaseTable(tableName = "tb_notice")
public class Notice implements Serializable {

    @JSONField(name = "_id")
    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    @DatabaseField
    private String url;
    @DatabaseField
    private long createdTime;
    @DatabaseField
    private long updateTime;
    /**
     * Not a column, so it is 0 after a database read, and isDeleted is false for any notice loaded
     * from tb_notice.
     */
    private long deletedTime;
    @DatabaseField
    private boolean open;

    /**
     * Binds the JSON keys to fields, with _id going to id through JSONField; a key missing from
     * the object leaves its field at the default.
     */
    public static Notice createWithParseJSON(JSONObject jsonObject) {
        return jsonObject.toJavaObject(Notice.class);
    }

    /**
     * For example, a deletedTime of 1500 gives true, while 0 or a negative value gives false.
     */
    public boolean isDeleted() {
        return deletedTime > 0;
    }

    /** Marks the notice read. */
    public void open() {
        // Sets the flag only in memory; the row keeps its old value until the notice is saved
        // again.
        this.open = true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

}
