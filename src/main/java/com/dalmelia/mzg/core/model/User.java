/*
 * Holds a user profile as fastjson reads it from server JSON, along with helpers that turn raw
 * flag fields into booleans and text for display. The isX and getStringX methods read tattooer, v,
 * hot, skillV and fans, and getLevelStar averages score over storeCommentNum. Several helpers
 * carry serialize = false, so writing a User back to JSON adds no keys for them. Identity rests on
 * id alone in both equals and hashCode, so users match in sets and lists by id.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.mzg.core.old.model.dao.Organization;

import java.io.Serializable;

/**
 * A user as the servers send it ("userInfo"); the id comes as "userId". tattooer is 1 for a tattoo
 * artist and 0 for a fan (爱好者); sector is the trade code (10 美甲, 20 美发, 30 纹身, 40 摄影).
 * Two users are equal when their ids are.
 */
public class User implements Serializable {

    /**
     * fastjson reads and writes id under the JSON key "userId", so payloads carry userId, not id.
     */
    @JSONField(name = "userId")
    private String id;
    private String nickname;
    private String name;
    private String avatar;
    private String anonymity;
    /** 1 男, 2 女, -1 未设置 */
    private int gender = -1;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private String province;
    private String city;
    private String area;
    private String companyId;
    private Organization company;
    private Organization organization;
    private String duty;
    private String faith;
    private String haveTattoo;
    private String workYear;
    private String phonenum;
    private String wxNum;
    private String officialAccount;
    private String sector;
    /**
     * isArtist and isFans compare this with 1, so any other value, including the default 0, counts
     * as a fan.
     */
    private int tattooer;
    private int fans;
    private String followerCount;
    private String hot;
    /** 实名认证，"0" 为未认证 */
    private String v;
    /** 签约保障 */
    private boolean bao;
    /** 手艺认证：0 无，1 金，2 银，3 铜 */
    private int skillV;
    private int score;
    private int storeCommentNum;
    private int orderNum;

    /**
     * Builds a user from one JSON object of a list response.
     */
    public static User createWithParseJSON(JSONObject jsonObject) {
        // The whole object is converted in one step, with the userId key filling id through the
        // JSONField mapping, and a null argument throws NullPointerException because the method is
        // called on it.
        return jsonObject.toJavaObject(User.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(String anonymity) {
        this.anonymity = anonymity;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isMan() {
        return gender == 1;
    }

    public boolean isWoman() {
        return gender == 2;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Organization getCompany() {
        return company;
    }

    public void setCompany(Organization company) {
        this.company = company;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getFaith() {
        return faith;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }

    public String getHaveTattoo() {
        return haveTattoo;
    }

    public void setHaveTattoo(String haveTattoo) {
        this.haveTattoo = haveTattoo;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getWxNum() {
        return wxNum;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public String getOfficialAccount() {
        return officialAccount;
    }

    public void setOfficialAccount(String officialAccount) {
        this.officialAccount = officialAccount;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public int getTattooer() {
        return tattooer;
    }

    public void setTattooer(int tattooer) {
        this.tattooer = tattooer;
    }

    /** 纹身爱好者 */
    @JSONField(serialize = false)
    public boolean isFans() {
        // This is the negation of isArtist, so any tattooer value other than 1 is a fan, and it is
        // left out of JSON output so no boolean "fans" key is written beside the int count.
        return tattooer != 1;
    }

    /** 纹身师 */
    public boolean isArtist() {
        return tattooer == 1;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /** The fans count as text. */
    public String getStringFans() {
        return String.valueOf(fans);
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    /** 人气, "0" when unknown. */
    public String getStringHot() {
        // Both null and "" become "0", and any other text, even non-numeric, is returned
        // unchanged.
        return TextUtils.isEmpty(hot) ? "0" : hot;
    }

    public void setV(String v) {
        this.v = v;
    }

    /** The real-name flag as text, "0" when not verified. */
    public String getStringV() {
        return TextUtils.isEmpty(v) ? "0" : v;
    }

    /** 实名认证 */
    @JSONField(serialize = false)
    public boolean isV() {
        // As a trace, v null makes getStringV give "0" and this returns false, while v "1" gives
        // true, and any non-empty value other than "0" counts as verified.
        return !"0".equals(getStringV());
    }

    public boolean isBao() {
        return bao;
    }

    public void setBao(boolean bao) {
        this.bao = bao;
    }

    public void setSkillV(int skillV) {
        this.skillV = skillV;
    }

    /** 手艺认证, any level */
    @JSONField(serialize = false)
    public boolean isSkillV() {
        // Levels 1 to 3 and any higher number count, while 0 and negatives do not.
        return skillV > 0;
    }

    public boolean isSkillVG() {
        return skillV == 1;
    }

    public boolean isSkillVS() {
        return skillV == 2;
    }

    public boolean isSkillVC() {
        return skillV == 3;
    }

    /**
     * score has no getter, so within this class it is read only by getLevelStar.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getStoreCommentNum() {
        return storeCommentNum;
    }

    public void setStoreCommentNum(int storeCommentNum) {
        this.storeCommentNum = storeCommentNum;
    }

    /** The shop rating: the average comment score, 5 while there are no comments. */
    public float getLevelStar() {
        // As an example, score 47 over 10 comments gives 4.7. The cast to float before dividing
        // keeps the fraction, and the storeCommentNum > 0 check avoids dividing by zero, giving 5
        // for a count of 0 or less.
        return storeCommentNum > 0 ? (float) score / storeCommentNum : 5;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, so a user equals itself even with a null id.
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        // Two users with null ids are never equal unless they are the same object, and no field
        // other than id is compared.
        return id != null && id.equals(((User) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode in line with equals because equal users
        // share a non-null id.
        return id != null ? id.hashCode() : 0;
    }
}
