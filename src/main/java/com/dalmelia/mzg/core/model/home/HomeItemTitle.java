/*
 * Holds a fixed title and description for a home-page section heading. It reports item type 7,
 * which sets it apart from other UIData rows such as the topics row's 9.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

/**
 * A section title of the home page.
 */
public class HomeItemTitle implements UIData {

    private String title;
    private String desc;

    public HomeItemTitle(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    @Override
    public int getItemType() {
        return 7;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

}
