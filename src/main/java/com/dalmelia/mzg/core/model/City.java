package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * A city by its codes: province and city are region codes, name the city's name, county an
 * optional chosen district. selected marks the chosen row in pickers.
 */
public class City implements Serializable {

    private String province;
    private String city;
    private String name;
    private County county;
    private boolean selected;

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
