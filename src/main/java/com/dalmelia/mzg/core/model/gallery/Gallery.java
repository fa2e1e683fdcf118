/*
 * Serializable holder for a gallery post's title, description, image addresses, tags, origin and
 * numeric type, each set and read through plain accessors without checks.
 */
package com.dalmelia.mzg.core.model.gallery;

import java.io.Serializable;
import java.util.List;

/**
 * A new gallery post to upload.
 */
public class Gallery implements Serializable {

    private String title;
    private String desc;
    /**
     * The setter stores the list reference as given and the getter returns that same reference, so
     * a change made through either is seen through the other.
     */
    private List<String> imageUrlList;
    private String tag;
    private String genreTagStr;
    private String origin;
    /**
     * 0 until set; no meaning is attached to its values in this class.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGenreTagStr() {
        return genreTagStr;
    }

    public void setGenreTagStr(String genreTagStr) {
        this.genreTagStr = genreTagStr;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
