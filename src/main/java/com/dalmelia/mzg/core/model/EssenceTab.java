/*
 * Describes one tab of the essence page by its title, url and type string.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * A tab of the essence page. type "topic" marks a topic tab.
 */
public class EssenceTab implements Serializable {

    private String title;
    private String url;
    private String type;

    /**
     * An exact, case-sensitive match, so "Topic" or null give false and every other tab counts as
     * a non-topic tab.
     */
    public boolean isTopicTab() {
        return "topic".equals(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
