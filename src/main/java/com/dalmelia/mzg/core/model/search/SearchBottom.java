/*
 * An immutable "more" row that ends a search section, holding a title, the search text and the
 * Type of section it ends, under item type 1.
 */
package com.dalmelia.mzg.core.model.search;

import com.dalmelia.mzg.core.model.UIData;

/**
 * The "more" row that ends a search section; content is the search text.
 */
public class SearchBottom implements UIData {

    private String title;
    private String content;
    /**
     * SearchTitle uses this same Type, so a section's title row and bottom row can be matched by
     * one value.
     */
    private Type type;

    public enum Type {
        TATTOOER, COMPANY, ESSENCE, GALLERY
    }

    public SearchBottom(String title, String content, Type type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Type getType() {
        return type;
    }

}
