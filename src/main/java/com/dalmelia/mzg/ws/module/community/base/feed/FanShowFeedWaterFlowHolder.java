/*
 * Keeps FeedWaterFlowHolder's behaviour but opens FeedDetailActivity for the tapped feed through
 * goFeedDetailPage.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;

public class FanShowFeedWaterFlowHolder extends FeedWaterFlowHolder {

    @Override
    public void goFeedDetailPage(Feed feed) {
        FeedDetailActivity.startActivity(context, feed);
    }

}
