/*
 * One home row of item type 17 that carries only a title.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

/**
 * The gallery entry of the home page.
 */
public class HomeItemGallery implements UIData {

    /**
     * null until set.
     */
    private String title;

    @Override
    public int getItemType() {
        return 17;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
