package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

/**
 * The title over the circle feeds of the home page.
 */
public class HomeCircleTitle implements UIData {

    @Override
    public int getItemType() {
        return 21;
    }
}
