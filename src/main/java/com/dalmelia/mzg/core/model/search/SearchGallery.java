package com.dalmelia.mzg.core.model.search;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * The gallery pictures found by a search, shown as one row.
 */
public class SearchGallery implements UIData {

    private List<Feed> feedList;

    public SearchGallery(List<Feed> feedList) {
        this.feedList = feedList;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    public List<Feed> getFeedList() {
        return feedList;
    }

}
