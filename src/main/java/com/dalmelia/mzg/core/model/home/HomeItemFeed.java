/*
 * Wraps a list of WonderfulFeed entries as one UIData row with type 1.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.WonderfulFeed;

import java.util.List;

public class HomeItemFeed implements UIData {

    private List<WonderfulFeed> feeds;

    public List<WonderfulFeed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<WonderfulFeed> feeds) {
        this.feeds = feeds;
    }

    /**
     * Type 1, not the 19 that HomeFanShowFeed uses for the same kind of list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
