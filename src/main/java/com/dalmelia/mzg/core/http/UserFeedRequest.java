/*
 * Lists feeds from the community API's "/new/outbox" action with limit 50. UserFeedPagerModel
 * supplies the userId and paging params.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class UserFeedRequest extends BaseListRequest<Feed> {

    public UserFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri  = UrlConfig.Url.CommunityApi;
        action = "/new/outbox";
        params.put("limit",50);
    }
}
