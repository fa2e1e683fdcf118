/*
 * Pages the feed with an IndexPagerModel and, when the fragment also implements ListFeedInCity,
 * narrows the request to that fragment's city.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.text.TextUtils;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;

public class ListFeedWithIndexPagerModelFragment extends ListFeedWithHeaderFragment {

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        IndexPagerModel pagerModel = new IndexPagerModel(callback, getRequestClass());
        if (this instanceof ListFeedInCity) {
            String city = ((ListFeedInCity) this).getCity();
            // A null or empty city leaves the request without a region parameter, so the list is
            // not narrowed.
            if (!TextUtils.isEmpty(city)) {
                pagerModel.getRequest().appendParam("region", city);
            }
        }
        return pagerModel;
    }
}
