/*
 * Fetches a single feed from the community API's detail endpoint, typed as Feed, with setFeedId
 * sending the id under "_id".
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class FeedDetailRequest extends BaseRequest<Feed> {


    public FeedDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/detail";
    }

    public FeedDetailRequest setFeedId(String feedId) {
        appendParam("_id", feedId);
        return this;
    }

}
