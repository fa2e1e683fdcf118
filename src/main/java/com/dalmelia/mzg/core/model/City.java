package com.dalmelia.mzg.core.model;


import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.io.Serializable;

/**
 * A city by its codes: province and city are region codes, name the city's name, county an
 * optional chosen district. selected marks the chosen row in pickers.
 */
public class City implements Comparable<City>, Serializable {

    private String province;
    private String city;
    private String name;
    private County county;
    private boolean selected;

    /**
     * Orders by the pinyin initial of the first character of the name, like Province; empty
     * names and non-letter initials sort last.
     */
    @Override
    public int compareTo(City another) {
        return PinYinUtils.compareStrintByFirstChar(this.name, another.getName());
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public County getCounty() {
        return county;
    }

    public void setCounty(County county) {
        this.county = county;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
