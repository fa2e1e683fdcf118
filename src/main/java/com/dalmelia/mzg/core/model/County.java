package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * A district (区县): country is its region code, city the code of its city.
 */
public class County implements Serializable {

    private String city;
    private String country;
    private String name;
    private boolean selected;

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
