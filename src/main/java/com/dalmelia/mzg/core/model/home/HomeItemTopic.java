/*
 * Wraps the topics shown as one home-page row. The list is set once in the constructor and
 * returned as is, under item type 9.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * The topics row of the home page.
 */
public class HomeItemTopic implements UIData {

    private List<Topic> topicList;

    public HomeItemTopic(List<Topic> topicList) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getTopicList.
        this.topicList = topicList;
    }

    @Override
    public int getItemType() {
        return 9;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

}
