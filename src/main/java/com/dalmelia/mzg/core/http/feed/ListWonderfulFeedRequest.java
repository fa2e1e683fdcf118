/*
 * Lists WonderfulFeed items from the /new/wonderfulFeeds path with limit 50, on UrlConfig.Url.Api
 * rather than the community API host that the other list requests here use.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.WonderfulFeed;

/**
 * 精彩时刻
 */
public class ListWonderfulFeedRequest extends BaseListRequest<WonderfulFeed> {

    public ListWonderfulFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/wonderfulFeeds";
        params.put("limit", 50);
    }

}
