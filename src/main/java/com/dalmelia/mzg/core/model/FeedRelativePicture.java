/*
 * A serializable picture-set summary with an id, a title, a cover, a like count and an owner,
 * where the owner is a full User object nested in the same JSON.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A picture set (图集) recommended in a feed list.
 */
public class FeedRelativePicture implements Serializable {

    /**
     * fastjson maps this field to the JSON key "_id" rather than to "id".
     */
    @JSONField(name = "_id")
    private String id;
    private String title;
    private String cover;
    /**
     * The field and its accessors are named in snake case, so the property fastjson sees is
     * like_count, and it stays 0 when the JSON lacks it.
     */
    private int like_count;
    private User ownerInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public User getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(User ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

}
