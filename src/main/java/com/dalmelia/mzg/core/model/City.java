package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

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
        if (TextUtils.isEmpty(this.name)) return 1;
        if (TextUtils.isEmpty(another.getName())) return -1;
        char t0 = PinYinUtils.getFirstNamePinYin(this.name.charAt(0));
        char t1 = PinYinUtils.getFirstNamePinYin(another.getName().charAt(0));
        if (t0 == t1) return 0;
        boolean t0_isNonLetter = t0 < 'A' || t0 > 'z';
        boolean t1_isNonLetter = t1 < 'A' || t1 > 'z';
        if (t0_isNonLetter && !t1_isNonLetter) return 1;
        if (t1_isNonLetter && !t0_isNonLetter) return -1;
        return t0 > t1 ? 1 : -1;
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
