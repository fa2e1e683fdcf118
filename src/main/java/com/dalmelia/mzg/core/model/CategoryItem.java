/*
 * Holds a tag category as deserialized, a title with its list of tag strings, through plain
 * accessors with no checks, so tags may be null.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A tag category: its title and tags.
 */
public class CategoryItem implements Serializable {

    private String title;
    private List<String> tags;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}
