package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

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
