/*
 * Shows the inbox feed list through ListInboxFeedRequest.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.http.feed.ListInboxFeedRequest;
import com.dalmelia.mzg.core.model.Feed;

public class ListInboxFragment extends ListFeedFragment {
    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListInboxFeedRequest.class;
    }

    /**
     * Left empty, so a feed returned from a posting screen neither inserts into nor reloads this
     * list.
     */
    @Override
    protected void addFeedAtUI(Intent data) {
    }
}
