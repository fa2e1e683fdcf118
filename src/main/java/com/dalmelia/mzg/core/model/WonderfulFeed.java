package com.dalmelia.mzg.core.model;

/**
 * 精彩动态 shown on the home page; type 4 opens url as an H5 page.
 */
public class WonderfulFeed extends Feed {

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

}
