/*
 * Models one recommend entry whose meaning switches on type: 1 reads nickname and avatar, 2 reads
 * name and logo, and any other value reads title and img. The getUI methods pick the fields for
 * the current type, so a view can show any entry the same way. The plain getters and setters fill
 * the entry field by field. The getUI methods never read the region fields.
 */
package com.dalmelia.mzg.core.model.recommend;

import com.dalmelia.mzg.core.old.model.dao.Organization;

import java.io.Serializable;

/**
 * One entry of a recommend list. type: 1 an artist (userId), 2 a shop (companyId), 3 a page
 * (url). province/city/area and region are region codes.
 */
public class RecommendItem implements Serializable {

    /**
     * Picks which fields the getUI methods read; any value other than 1 or 2, including the
     * default 0, falls through to the page fields.
     */
    private int type;
    private String userId;
    private String sector;
    private String nickname;
    private String avatar;
    /**
     * company and companyId are stored alongside name and logo, but for type 2 the getUI methods
     * read only name and logo.
     */
    private Organization company;
    private String companyId;
    private String name;
    private String logo;
    private String title;
    private String img;
    private String url;
    private String desc;
    private String province;
    private String city;
    private String area;
    private String region;

    /**
     * Returns nickname for 1, name for 2, and title otherwise; for example, type 3 with a title
     * set gives that title. The chosen field is null if it was never filled.
     */
    public String getUITitle() {
        if (type == 1) return nickname;
        if (type == 2) return name;
        return title;
    }

    /**
     * Uses the same switch as getUITitle, for the picture: avatar, logo or img.
     */
    public String getUIImageUrl() {
        if (type == 1) return avatar;
        if (type == 2) return logo;
        return img;
    }

    /**
     * Unlike the other getUI methods, this returns desc whatever the type.
     */
    public String getUIDesc() {
        return desc;
    }

    /**
     * The button label is fixed here rather than taken from the data: 关注 for type 1, 进店 for 2, and
     * 查看 for anything else.
     */
    public String getUIButtonDesc() {
        if (type == 1) return "关注";
        if (type == 2) return "进店";
        return "查看";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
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

    public Organization getCompany() {
        return company;
    }

    public void setCompany(Organization company) {
        this.company = company;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
