/*
 * Reuses the shared feed card for home hot-feed items, adding a 10dp bottom padding that a
 * HomeFeed can turn off, and logging home-specific analytics events before the inherited
 * detail-page and user-page navigation.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.home.HomeFeed;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.community.base.recycle.FeedCardRecycleViewHolder;

public class HomeFeedRecycleViewHolder extends FeedCardRecycleViewHolder {

    private RelativeLayout llFeedCard;

    public HomeFeedRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void init() {
        super.init();
        llFeedCard = (RelativeLayout) view.findViewById(R.id.llFeedCard);
    }

    @Override
    protected void setData(Feed feed) {
        super.setData(feed);
        // For a HomeFeed the padding is set on every bind, to 10dp or to 0 when the bottom line is
        // hidden, so a recycled card does not keep the previous item's value.
        if (feed != null && feed instanceof HomeFeed) {
            int paddingBottom = ContextUtils.dip2px(10);

            if (((HomeFeed) feed).isNotShowBottomLine()) {
                paddingBottom = 0;
            }

            llFeedCard.setPadding(0, 0, 0, paddingBottom);
        }
    }

    @Override
    protected void skipToDetailActivity(Feed feed) {
        // Logs the home-specific event, then keeps the inherited navigation unchanged.
        UMengUtils.onEvent(context, "home_hot_feed");
        super.skipToDetailActivity(feed);
    }

    @Override
    public void goUserInfoPage(User user) {
        UMengUtils.onEvent(context, "home_hot_feed_user");
        super.goUserInfoPage(user);
    }
}
