/*
 * One serializable entry of a user row, made of an id, a nickname and an avatar, each a String
 * that stays null until set.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * One user's entry in the home feed trend row.
 */
public class TrendFeed implements Serializable {

    /**
     * There is no JSONField here, so fastjson reads and writes this field under the key userId.
     */
    private String userId;
    private String nickname;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

}
