/*
 * Lists Feed items from the community API's /new/showFans path with limit 10, then flags each
 * parsed feed as belonging to the fan-show list.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

import java.util.List;

/**
 * 粉页
 */
public class ListFanShowFeedRequest extends BaseListRequest<Feed> {

    public ListFanShowFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/showFans";
        params.put("limit", 10);
    }

    @Override
    protected List<Feed> onParsedSuccess(List<Feed> list) {
        // Flags each element in place and returns the same list.
        for (Feed feed : list) {
            feed.setInFanShow(true);
        }
        return list;
    }

}
