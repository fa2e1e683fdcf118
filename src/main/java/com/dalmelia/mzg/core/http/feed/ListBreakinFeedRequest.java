/*
 * Lists Feed items from the community API's city hot-feed path, scoped to the signed-in account's
 * city, and marks every parsed feed as hot before returning it.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

import java.util.List;

/**
 * 敢撩榜
 */
public class ListBreakinFeedRequest extends BaseListRequest<Feed> {

    public ListBreakinFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/hotFeeds/feedsByCity";
        params.put("limit", 20);
        String region = AccountProvider.getInstance().getAccount().getCity();
        params.put("region", region);
    }

    @Override
    protected List<Feed> onParsedSuccess(List<Feed> list) {
        // Mutates each parsed Feed in place and returns the same list; an empty list passes
        // through unchanged.
        for (Feed feed : list) {
            feed.setInHot(true);
        }
        return list;
    }

}
