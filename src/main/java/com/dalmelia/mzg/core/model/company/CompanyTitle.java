package com.dalmelia.mzg.core.model.company;

import com.dalmelia.mzg.core.model.UIData;

/**
 * A section title row of the shop page.
 */
public class CompanyTitle implements UIData {

    private String title;

    public CompanyTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public String getTitle() {
        return title;
    }

}
