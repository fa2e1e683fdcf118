/*
 * Wraps the HomeHotCity list as one home row of item type 18.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * The hot cities to find shops and artists in.
 */
public class HomeItemShopAndTattoo implements UIData {

    /**
     * Stored by reference and null until set.
     */
    private List<HomeHotCity> hotCity;

    @Override
    public int getItemType() {
        return 18;
    }

    public List<HomeHotCity> getHotCity() {
        return hotCity;
    }

    public void setHotCity(List<HomeHotCity> hotCity) {
        this.hotCity = hotCity;
    }

}
