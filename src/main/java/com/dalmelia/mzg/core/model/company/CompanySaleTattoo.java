/*
 * Extends Feed with a description, price and time, all as text, and reports itself as list item
 * type 0 through UIData.
 */
package com.dalmelia.mzg.core.model.company;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.UIData;

/**
 * 特价纹身 of a shop.
 */
public class CompanySaleTattoo extends Feed implements UIData {

    private String description;
    private String price;
    private String time;

    /**
     * Fixed at 0; HomeItemChannel also returns 0, so a list mixing both could not tell them apart
     * by this value.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
