/*
 * Holds one collected commodity as fastjson fills it, through plain accessors with no derived
 * values.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A collected (收藏) commodity.
 */
public class Collection implements Serializable {

    /**
     * fastjson maps the "_id" key to this field, so the JSON key and the Java name differ.
     */
    @JSONField(name = "_id")
    private String id;
    private String title;
    private List<String> images;
    /**
     * Kept as a string, so the price stays as it was received and is neither parsed nor formatted
     * here.
     */
    private String price;
    private int visitCount;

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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

}
