/*
 * Collects the fields sent when an account is created, for a phone sign-up and for a third-party
 * one, and the nested Type enum names the third-party platform and carries the number it maps to.
 * Every field is written and read through plain accessors with no checks, so a caller must fill
 * the set its sign-up path needs.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * What a new account registers with; type and openId are set for a third-party sign-up.
 * tattooer is 1 for a tattoo artist, 0 for a fan.
 */
public class RegisterInfo implements Serializable {

    private String token;
    private String phonenum;
    private String countryCode;
    private String password;
    private String location;
    private String cityCode;
    /**
     * The field is an int, so a RegisterInfo built without setTattooer registers with 0.
     */
    private int tattooer;
    private String openId;
    private String uid;
    private String avatar;
    private String nickname;
    private String gender;
    /**
     * This is null unless set, and it holds the enum itself, whose getType gives the platform
     * number.
     */
    private Type type;

    /**
     * Each constant carries a fixed number (WEIXIN 1, QQ 2, SINA 3), and getType returns that
     * number, which differs from ordinal() because ordinal() counts from 0.
     */
    public enum Type {
        /** 微信 */
        WEIXIN(1),
        QQ(2),
        /** 微博 */
        SINA(3);

        /**
         * The field is final, so the number is fixed when the constant is built.
         */
        private final int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getTattooer() {
        return tattooer;
    }

    public void setTattooer(int tattooer) {
        this.tattooer = tattooer;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

}
