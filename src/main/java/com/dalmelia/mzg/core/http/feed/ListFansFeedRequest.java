/*
 * Lists Feed items from the community API's /new/feeds/latest/fans path, asking for 50 entries per
 * call through the limit parameter.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 关注
 */
public class ListFansFeedRequest extends BaseListRequest<Feed> {

    public ListFansFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/latest/fans";
        params.put("limit", 50);
    }

}
