/*
 * Advertisement record bound with fastjson, where "_id" maps to id and "userInfo" to user through
 * @JSONField. Beyond plain getters and setters, three checks read the fields: a display name that
 * falls back to the user's nickname, whether booking is shown, and whether a phone number is
 * present.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Advertisement {

    @JSONField(name = "_id")
    private String id;

    @JSONField(name = "userInfo" )
    private User user;

    private List<String> images;

    private String description;

    private String phonenum;

    /**
     * Kept as a string; isShowAppoint treats only "1" as true.
     */
    private String canOrder;

    private String url;
    
    private String wxnum;

    // 名字，为空时使用用户昵称
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getCanOrder() {
        return canOrder;
    }

    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWxnum() {
        return wxnum;
    }

    public void setWxnum(String wxnum) {
        this.wxnum = wxnum;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns username unless it is null or empty; in that case it reads user's nickname, so user
     * must be set then.
     */
    public String getSafeUsername() {
        if (TextUtils.isEmpty(username)) {
            return getUser().getNickname();
        } else {
            return username;
        }
    }

    /**
     * Only the exact string "1" enables it; null, "0" or "true" give false.
     */
    public boolean isShowAppoint() {
        return "1".equals(canOrder);
    }

    /**
     * An empty string counts like null, but text with only spaces still counts as a number.
     */
    public boolean canCall() {
        return !TextUtils.isEmpty(phonenum);
    }
}
