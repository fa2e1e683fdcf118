/*
 * Follow entry holding the other user, a numeric following flag and a created string; isFollowing
 * turns the flag into a boolean.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * 关注用户类
 */
public class Follow implements Serializable{

    private User userInfo;

    /**
     * 是否关注，1:是
     */
    private int isFollowing;

    private String created;

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public boolean isFollowing() {
        // Only 1 counts as following; 0 or any other number gives false.
        return 1 == isFollowing;
    }
}
