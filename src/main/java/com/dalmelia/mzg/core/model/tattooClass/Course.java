/*
 * A course made of Chapter entries plus a Banner, a title and display strings. The ints vip,
 * loadAdType and usedAdCard are stored as given, with no rules here on their values.
 */
package com.dalmelia.mzg.core.model.tattooClass;

import com.dalmelia.mzg.core.model.Banner;

import java.util.List;

public class Course {

    /**
     * Has no JSONField annotation, so its JSON key stays "id", unlike Chapter, which maps "_id".
     */
    private String id;
    private String title;

    private Banner banner;
    private List<Chapter> courseList;

    /**
     * Ready-made display text that is not counted from courseList, so it can differ from the
     * list's real size.
     */
    private String totalNumStr;

    /**
     * Also stored as text and not worked out from the chapters' media.
     */
    private String durationStr;

    /**
     * Defaults to 0; like the two fields below it, nothing here gives its values meaning.
     */
    private int vip;

    private int loadAdType;

    private int usedAdCard;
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

    public String getTotalNumStr() {
        return totalNumStr;
    }

    public void setTotalNumStr(String totalNumStr) {
        this.totalNumStr = totalNumStr;
    }

    public List<Chapter> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Chapter> courseList) {
        this.courseList = courseList;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLoadAdType() {
        return loadAdType;
    }

    public void setLoadAdType(int loadAdType) {
        this.loadAdType = loadAdType;
    }

    public int getUsedAdCard() {
        return usedAdCard;
    }

    public void setUsedAdCard(int usedAdCard) {
        this.usedAdCard = usedAdCard;
    }
}
