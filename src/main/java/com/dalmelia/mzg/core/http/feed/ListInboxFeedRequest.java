/*
 * Lists Feed items from the community API's /new/inbox path, sending limit 20 per call so each
 * page holds up to twenty entries.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListInboxFeedRequest extends BaseListRequest<Feed> {

    public ListInboxFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/inbox";
        params.put("limit", 20);
    }

}
