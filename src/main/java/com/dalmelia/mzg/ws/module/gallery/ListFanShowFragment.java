/*
 * Shows fan-show feed pages from ListFanShowFeedRequest through CreatedPagerModel, and draws each
 * Feed with FanShowFeedWaterFlowHolder instead of the default gallery holder.
 */
package com.dalmelia.mzg.ws.module.gallery;

import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.feed.ListFanShowFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.FanShowFeedWaterFlowHolder;

public class ListFanShowFragment extends ListGalleryFragment {

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new CreatedPagerModel(callback, ListFanShowFeedRequest.class);
    }

    @Override
    protected Class<? extends BaseViewHolder<Feed>> getViewHolder() {
        // ListHotFanShowFragment inherits this holder and changes only the pager model.
        return FanShowFeedWaterFlowHolder.class;
    }
}
