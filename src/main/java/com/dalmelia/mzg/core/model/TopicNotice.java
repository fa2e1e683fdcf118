package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * The notice pinned on a topic; its id keys whether the user closed it.
 */
public class TopicNotice implements Serializable {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
