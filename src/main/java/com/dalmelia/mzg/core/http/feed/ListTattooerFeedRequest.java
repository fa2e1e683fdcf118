/*
 * Lists Feed items from the community API's /new/feeds/latest/tattooer path, sending limit 50 per
 * call so each page holds up to fifty entries.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 纹身师
 */
public class ListTattooerFeedRequest extends BaseListRequest<Feed> {

    public ListTattooerFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/latest/tattooer";
        params.put("limit", 50);
    }

}
