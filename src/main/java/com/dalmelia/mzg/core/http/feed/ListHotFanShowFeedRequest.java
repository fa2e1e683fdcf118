/*
 * Lists Feed items from the community API's /new/showFans/hot path with limit 10, and flags each
 * parsed feed as fan-show content just as ListFanShowFeedRequest does.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

import java.util.List;

/**
 * 最热粉页
 */
public class ListHotFanShowFeedRequest extends BaseListRequest<Feed> {
    public ListHotFanShowFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/showFans/hot";
        params.put("limit", 10);
    }

    @Override
    protected List<Feed> onParsedSuccess(List<Feed> list) {
        // Mutates each element in place; an empty list is returned as is.
        for (Feed feed : list) {
            feed.setInFanShow(true);
        }
        return list;
    }
}
