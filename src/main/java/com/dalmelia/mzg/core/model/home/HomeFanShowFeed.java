/*
 * Wraps a list of WonderfulFeed entries as a single UIData row with item type 19.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.WonderfulFeed;

import java.util.List;

public class HomeFanShowFeed implements UIData {

    private List<WonderfulFeed> feeds;

    public List<WonderfulFeed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<WonderfulFeed> feeds) {
        this.feeds = feeds;
    }

    /**
     * Always 19, even when feeds is null or empty.
     */
    @Override
    public int getItemType() {
        return 19;
    }
}
