/*
 * A serializable manuscript summary with an id, a title, a tag and image urls, filled by fastjson
 * and read through plain accessors.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A manuscript (手稿) related to a feed; tag filters the manuscript list.
 */
public class FeedRelativeManuscript implements Serializable {

    /**
     * fastjson reads and writes this field under the JSON key "_id", so the name id never appears
     * in the payload.
     */
    @JSONField(name = "_id")
    private String id;
    private String title;
    private String tag;
    /**
     * The list is stored as given and the getter returns that same object, so changes made through
     * it show in this manuscript.
     */
    private List<String> imageUrls;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

}
