package com.dalmelia.mzg.core;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.mzg.core.model.User;

import java.io.Serializable;

/**
 * A buyer's comment on a commodity, with the store's reply if there is one. Times are in
 * milliseconds since 1970.
 */
public class StoreComment implements Serializable {

    @JSONField(name = "_id")
    private String id;
    /**
     * The store (seller) the comment is about.
     */
    private String storeId;
    private String nickname;
    private String avatar;
    private String content;
    private long createdTime;
    private String storeReply;
    private long storeReplyTime;
    /**
     * Who replied for the store; the comment screen sets it to the store's owner.
     */
    private User replyUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getStoreReply() {
        return storeReply;
    }

    public void setStoreReply(String storeReply) {
        this.storeReply = storeReply;
    }

    public long getStoreReplyTime() {
        return storeReplyTime;
    }

    public void setStoreReplyTime(long storeReplyTime) {
        this.storeReplyTime = storeReplyTime;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(User replyUser) {
        this.replyUser = replyUser;
    }
}
