/*
 * Province pairs a name and a code with a selected flag. It orders provinces by the pinyin initial
 * of the first character of the name, so a sorted list groups provinces alphabetically and places
 * names without a letter initial at the end.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.io.Serializable;

public class Province implements Comparable<Province>, Serializable {

    private String name;

    private String code;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * An empty this.name sorts after everything, and an empty other name sorts before this one.
     * Otherwise the first characters are mapped to pinyin initials and compared. Equal initials
     * count as equal, so "Hebei" and "Henan" tie. An initial outside 'A'..'z' sorts after any
     * letter: 'B' against '#' gives -1, so B comes first.
     */
    @Override
    public int compareTo(Province another) {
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

}
