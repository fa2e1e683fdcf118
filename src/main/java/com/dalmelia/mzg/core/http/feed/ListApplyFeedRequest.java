/*
 * Lists Feed items from the community API's /new/jobs path, sending limit 10 so each call asks for
 * ten entries.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListApplyFeedRequest extends BaseListRequest<Feed> {

    public ListApplyFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/jobs";
        params.put("limit", 10);
    }

}
