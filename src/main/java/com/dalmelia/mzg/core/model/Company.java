/*
 * Holds a shop's profile as fastjson fills it, and init offers a second path that copies a subset
 * of the fields from a JSON object. Region codes and their display names sit side by side in
 * separate fields, so a change to one needs the matching change to the other. tempCity is plain
 * state set while a shop is created, and it travels with the object when the object is serialized.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A shop (纹身店). province, city and area are region codes, the *Name fields their names;
 * status is its review state (0 审核中, 1 通过); tempCity the city picked while creating it.
 */
public class Company implements Serializable {

    private String companyId;
    private String name;
    private String logo;
    private String address;
    private String province;
    private String city;
    private String area;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String location;
    /**
     * The phone number and the lists and flags below are left out of init, so they only change
     * through deserialization or their setters.
     */
    private String phoneNum;
    private String faith;
    private String hot;
    private String businessLicense;
    /**
     * Read as a plain int. 0 and 1 are the review states named above, and nothing here checks the
     * range.
     */
    private int status;
    private int clerkNum;
    /**
     * Holds full User objects, while clerkNum is a separate count that is not derived from this
     * list's size; the two can differ.
     */
    private List<User> clerkList;
    private List<String> environmentList;
    /**
     * topBanners and environmentList are kept as given and may be null when the JSON leaves them
     * out.
     */
    private List<String> topBanners;
    private HxMsgServiceUserInfo hxMsgServiceUserInfo;
    /**
     * banned, sign and v are plain flags; nothing in this class derives or combines them.
     */
    private boolean banned;
    private boolean sign;
    private boolean v;
    /**
     * Not touched by init, so a shop refilled from JSON keeps whatever city was set before.
     */
    private City tempCity;

    /**
     * Takes the shop's id, name, address and location fields from a JSON object with the same keys
     * as the shop requests send.
     */
    public void init(JSONObject data) {
        // Each of the eleven fields read here is overwritten, and a key missing from data sets
        // null, because getString returns null for an absent key. A non-string value such as a
        // number arrives as its text, so a numeric companyId still becomes a string. A null data
        // throws NullPointerException on this first call.
        setCompanyId(data.getString("companyId"));
        setName(data.getString("name"));
        setAddress(data.getString("address"));
        setProvince(data.getString("province"));
        setCity(data.getString("city"));
        setArea(data.getString("area"));
        setProvinceName(data.getString("provinceName"));
        setCityName(data.getString("cityName"));
        setAreaName(data.getString("areaName"));
        setLocation(data.getString("location"));
        setBusinessLicense(data.getString("businessLicense"));
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getFaith() {
        return faith;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getClerkNum() {
        return clerkNum;
    }

    public void setClerkNum(int clerkNum) {
        this.clerkNum = clerkNum;
    }

    public List<User> getClerkList() {
        return clerkList;
    }

    public void setClerkList(List<User> clerkList) {
        this.clerkList = clerkList;
    }

    public List<String> getEnvironmentList() {
        return environmentList;
    }

    public void setEnvironmentList(List<String> environmentList) {
        this.environmentList = environmentList;
    }

    public List<String> getTopBanners() {
        return topBanners;
    }

    public void setTopBanners(List<String> topBanners) {
        this.topBanners = topBanners;
    }

    public HxMsgServiceUserInfo getHxMsgServiceUserInfo() {
        return hxMsgServiceUserInfo;
    }

    public void setHxMsgServiceUserInfo(HxMsgServiceUserInfo hxMsgServiceUserInfo) {
        this.hxMsgServiceUserInfo = hxMsgServiceUserInfo;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean isV() {
        return v;
    }

    public void setV(boolean v) {
        this.v = v;
    }

    public City getTempCity() {
        return tempCity;
    }

    public void setTempCity(City tempCity) {
        this.tempCity = tempCity;
    }

}
