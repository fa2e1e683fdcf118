/*
 * Lists the user's favorited feeds from the community API host, on the same path
 * CollectFeedRequest posts to; paging and parsing are inherited from BaseListRequest.
 */
package com.dalmelia.mzg.core.http.collect;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListFeedFavoriteRequest extends BaseListRequest<Feed> {

    public ListFeedFavoriteRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/favorites";
    }

}
