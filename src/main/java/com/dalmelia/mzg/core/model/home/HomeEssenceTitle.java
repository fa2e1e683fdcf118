package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

/**
 * The title over the essence articles of the home page.
 */
public class HomeEssenceTitle implements UIData {

    private String title;

    public HomeEssenceTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 10;
    }

    public String getTitle() {
        return title;
    }

}
