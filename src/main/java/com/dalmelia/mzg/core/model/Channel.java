/*
 * Carries a home channel card's title, images, target location and jump type, and answers from the
 * type code which way the target opens.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A home channel card. type: 1 opens location as an H5 page, 2 as an app scheme.
 */
public class Channel implements Serializable {

    private String title;
    private List<String> images;
    private String location;
    private int type;

    /**
     * At most one of isJumpToH5 and isJumpToActivity is true. Any type other than 1 or 2,
     * including the default 0, makes both false, so callers need a fallback for that case.
     */
    public boolean isJumpToH5() {
        return type == 1;
    }

    public boolean isJumpToActivity() {
        return type == 2;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
