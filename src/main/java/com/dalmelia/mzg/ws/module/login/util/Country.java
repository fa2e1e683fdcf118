package com.dalmelia.mzg.ws.module.login.util;

import com.dalmelia.mzg.base.widget.listview.sortlistview.IData;
import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.io.Serializable;

/**
 * A country of the phone number picker: its name and its calling code without "+", e.g. "86".
 * Countries sort by the pinyin initial of their name, as the indexed list groups them.
 */
public class Country implements IData, Comparable<Country>, Serializable {

    private String name;
    private String code;

    @Override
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

    @Override
    public int compareTo(Country another) {
        return PinYinUtils.getFirstNamePinYinString(name).compareTo(PinYinUtils.getFirstNamePinYinString(another.name));
    }
}
