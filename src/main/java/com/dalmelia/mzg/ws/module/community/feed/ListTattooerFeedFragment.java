/*
 * Shows the tattoo artists' feed list through ListTattooerFeedRequest.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.http.feed.ListTattooerFeedRequest;
import com.dalmelia.mzg.core.model.Feed;

public class ListTattooerFeedFragment extends ListFeedFragment {
    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListTattooerFeedRequest.class;
    }

    /**
     * Left empty, so a returned feed neither inserts into nor reloads this list.
     */
    @Override
    protected void addFeedAtUI(Intent data) {
    }


}
