/*
 * Feed list that loads with ListInboxFeedRequest and otherwise uses FeedListFragment's loading
 * unchanged.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.content.Intent;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.http.feed.ListInboxFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.FeedListFragment;

/**
 * 已关注
 */
public class ListInboxRecycleFragment extends FeedListFragment {

    @Override
    protected void addFeedAtUI(Intent intent) {
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListInboxFeedRequest.class;
    }


}
