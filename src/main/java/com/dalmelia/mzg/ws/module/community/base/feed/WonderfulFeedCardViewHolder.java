/*
 * Reuses FeedCardViewHolder with a WonderfulFeedPresenter and sends detail-page navigation to
 * WonderfulFeedDetailActivity, passing the whole feed.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.WonderfulFeedPresenter;
import com.dalmelia.mzg.ws.module.community.feed.WonderfulFeedDetailActivity;

public class WonderfulFeedCardViewHolder extends FeedCardViewHolder {

    @Override
    protected FeedPresenter createPresenter() {
        return new WonderfulFeedPresenter(context);
    }

    @Override
    public void goFeedDetailPage(Feed feed) {
        WonderfulFeedDetailActivity.startActivity(context, feed);
    }
}
