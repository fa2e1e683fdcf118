/*
 * Lists Feed items from the community API's /new/feeds/latest path, sending limit 50 per call; the
 * hot, fans and tattooer lists use subpaths of it.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 最新
 */
public class ListLatestFeedRequest extends BaseListRequest<Feed> {

    public ListLatestFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/latest";
        params.put("limit", 50);
    }

}
