/*
 * Adapts the community feed card for the home list by finding its card container during init and,
 * after each bind, setting its bottom padding from the HomeFeed's divider flag.
 */
package com.dalmelia.mzg.ws.module.home;

import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.home.HomeFeed;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedCardViewHolder;

public class HomeFeedViewHolder extends FeedCardViewHolder {

    private RelativeLayout llFeedCard;


    @Override
    protected void init() {
        super.init();

        llFeedCard = (RelativeLayout) view.findViewById(R.id.llFeedCard);
    }

    @Override
    protected void setData(Feed feed) {
        super.setData(feed);
        if(feed != null && feed instanceof HomeFeed) {
            HomeFeed homeFeed = (HomeFeed) feed;
            // Cards flagged not to show a bottom line get no bottom padding; all others get 10dp,
            // converted to pixels, as the gap beneath them.
            int paddingBottom = homeFeed.isNotShowBottomLine() ? 0 : ContextUtils.dip2px(10);
            llFeedCard.setPadding(0, 0, 0, paddingBottom);
        }
    }
}
