package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

/**
 * The "load more" row under the circle feeds of the home page.
 */
public class HomeCircleLoadMore implements UIData {

    @Override
    public int getItemType() {
        return 23;
    }
}
