/*
 * Groups two lists for one home page block, a list of Topic and a list of Essence, each null until
 * set and returned as stored.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 精彩生活 block: topics and essences.
 */
public class HomeItemWonderfulLife implements Serializable {

    private List<Topic> topics;
    private List<Essence> essences;

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Essence> getEssences() {
        return essences;
    }

    public void setEssences(List<Essence> essences) {
        this.essences = essences;
    }

}
