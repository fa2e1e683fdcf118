package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * A hot circle channel: index is its topic id as text, location the circle it belongs to.
 */
public class HotChannel implements Serializable {

    private String index;
    private String location;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
