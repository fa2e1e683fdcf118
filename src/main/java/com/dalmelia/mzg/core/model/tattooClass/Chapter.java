/*
 * One chapter of a course, read from JSON by fastjson. It holds the chapter's identity, position,
 * media link, cover and free flag, and isFree turns the numeric flag into a boolean.
 */
package com.dalmelia.mzg.core.model.tattooClass;

import com.alibaba.fastjson.annotation.JSONField;

public class Chapter {


    /**
     * Maps the JSON key "_id" to this field, so the Java property id is read and written as "_id".
     */
    @JSONField(name = "_id")
    private String id;
    private String title;

    /**
     * Set from the data only; nothing here checks that it is unique or in order within a course.
     */
    private int indexNum;

    private String mediaUrl;

    private int adType;

    private String classId;

    /**
     * Any value other than 1, such as 0 or 2, counts as not free in isFree.
     */
    private int free;  // 1 课程免费 0课程不免费

    private String cover; // 课程封面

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

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    /**
     * Compares against exactly 1, so it returns true only when free is 1.
     */
    public boolean isFree() {
        return free == 1;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
