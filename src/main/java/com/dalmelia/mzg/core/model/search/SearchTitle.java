/*
 * An immutable title row of a search section under item type 0, tagged with SearchBottom.Type so
 * it names the same section kind as the matching bottom row.
 */
package com.dalmelia.mzg.core.model.search;

import com.dalmelia.mzg.core.model.UIData;

/**
 * The title row of a search section.
 */
public class SearchTitle implements UIData {

    private String title;
    private SearchBottom.Type type;

    public SearchTitle(String title, SearchBottom.Type type) {
        this.title = title;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public SearchBottom.Type getType() {
        return type;
    }

}
