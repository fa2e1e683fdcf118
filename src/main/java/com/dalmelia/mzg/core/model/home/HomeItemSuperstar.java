/*
 * Wraps a list of Superstar as one home row of item type 2.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Superstar;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * 大咖 cards of the home page.
 */
public class HomeItemSuperstar implements UIData {

    private List<Superstar> superstars;

    /**
     * CompanyTitle also returns 2, so this value only identifies a row within one list.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public List<Superstar> getSuperstars() {
        return superstars;
    }

    public void setSuperstars(List<Superstar> superstars) {
        this.superstars = superstars;
    }

}
