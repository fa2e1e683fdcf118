/*
 * Fan-show list that pages through ListHotFanShowFeedRequest with HotGalleryPagerModel while
 * keeping FanShowFeedWaterFlowHolder.
 */
package com.dalmelia.mzg.ws.module.gallery;

import com.dalmelia.core.http.HotGalleryPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.feed.ListHotFanShowFeedRequest;

public class ListHotFanShowFragment extends ListFanShowFragment  {

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new HotGalleryPagerModel(callback, ListHotFanShowFeedRequest.class);
    }


}
