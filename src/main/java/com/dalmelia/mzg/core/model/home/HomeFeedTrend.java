/*
 * Wraps a list of TrendFeed entries as a single UIData row.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.TrendFeed;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

public class HomeFeedTrend implements UIData {

    private List<TrendFeed> feeds;

    public List<TrendFeed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<TrendFeed> feeds) {
        this.feeds = feeds;
    }

    /**
     * Returns 0, the lowest of the item types in this package, whatever the list holds.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
