/*
 * Lists Feed items from the community API's /new/secondHand path, sending limit 10 per call so
 * each page holds up to ten entries.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 二手纹身
 */
public class ListSecondHandFeedRequest extends BaseListRequest<Feed> {
    public ListSecondHandFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/secondHand";
        params.put("limit", 10);
    }

}
