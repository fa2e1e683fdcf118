package com.dalmelia.mzg.core.model;


import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.io.Serializable;

/**
 * A district (区县): country is its region code, city the code of its city.
 */
public class County implements Comparable<County>, Serializable {

    private String city;
    private String country;
    private String name;
    private boolean selected;

    /**
     * Orders by the pinyin initial of the first character of the name, like Province; empty
     * names and non-letter initials sort last.
     */
    @Override
    public int compareTo(County another) {
        return PinYinUtils.compareStrintByFirstChar(this.name, another.getName());
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
