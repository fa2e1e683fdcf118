/*
 * A mutable Serializable bean for one notice line under the home banner, holding its title, image,
 * target url and type as strings, all filled through setters.
 */
package com.dalmelia.mzg.core.model.home;

import java.io.Serializable;

/**
 * A notice line under the home banner; it jumps like a banner.
 */
public class HomeNotices implements Serializable {

    private String title;
    private String img;
    private String url;
    /**
     * type is raw text and is never checked here, so any string, or null, passes through to
     * whatever decides the jump.
     */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
