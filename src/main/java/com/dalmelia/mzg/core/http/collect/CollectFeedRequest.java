/*
 * Marks a feed as a favorite on the community API host by POSTing its id. Calling unCollectFeed
 * switches the same request to DELETE, which targets the same path.
 */
package com.dalmelia.mzg.core.http.collect;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class CollectFeedRequest extends BaseRequest<String> {

    public CollectFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.post;
        action = "/new/feeds/favorites";
    }

    public CollectFeedRequest setParams(Feed feed) {
        // A null feed or an empty id adds no "_id" parameter.
        if (feed != null && !TextUtils.isEmpty(feed.getId())) {
            appendParam("_id", feed.getId());
        }
        return this;
    }

    public CollectFeedRequest unCollectFeed() {
        method = AsyncHttpHelper.Method.delete;
        return this;
    }
}
