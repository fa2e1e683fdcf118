/*
 * Wraps a list of Recommend as one home row of item type 3.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Recommend;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * 精选专题 cards of the home page.
 */
public class HomeItemSubject implements UIData {

    /**
     * Stored by reference and null until set.
     */
    private List<Recommend> recommends;

    @Override
    public int getItemType() {
        return 3;
    }

    public List<Recommend> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<Recommend> recommends) {
        this.recommends = recommends;
    }

}
