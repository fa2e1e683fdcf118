package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

/**
 * The "see all" row ending a home section; type tells which list it opens.
 */
public class HomeItemMore implements UIData {

    private String title;
    private Type type;

    public enum Type {
        ESSENCE, COMPANY, FEED
    }

    public HomeItemMore(String title, Type type) {
        this.title = title;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 8;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

}
