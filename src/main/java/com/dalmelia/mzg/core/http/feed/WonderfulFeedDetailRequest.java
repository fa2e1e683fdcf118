/*
 * Fetches a single Feed from /new/wonderfulFeeds/detail on UrlConfig.Url.Api, identified by an id
 * added through a chainable setter.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class WonderfulFeedDetailRequest extends BaseRequest<Feed> {
    public WonderfulFeedDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/wonderfulFeeds/detail";
    }

    public WonderfulFeedDetailRequest setFeedId(String feedId) {
        // The id goes out under the key _id.
        appendParam("_id", feedId);
        return this;
    }
}
