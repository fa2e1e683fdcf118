/*
 * Extends Banner so an essence article jumps like any banner. It adapts to UIEssenceData by
 * reusing the banner image and by turning the read count into text.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 精华文章: a banner-like jump target with an id, summary and read count.
 */
public class Essence extends Banner implements UIEssenceData {

    @JSONField(name = "_id")
    private String id;
    private String content;
    private String tip;
    private int visitCount;

    @Override
    public String getImageUrl() {
        return getImg();
    }

    @Override
    public String getVisitCountStr() {
        // String.valueOf prints the raw count with no grouping or units; for example, 1234 becomes
        // "1234" and the default 0 becomes "0".
        return String.valueOf(visitCount);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

}
