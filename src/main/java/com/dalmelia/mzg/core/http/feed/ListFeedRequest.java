/*
 * Lists Feed items from the community API's /new/feeds path, the plain feed endpoint, sending
 * limit 50 per call.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListFeedRequest extends BaseListRequest<Feed> {

    public ListFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds";
        params.put("limit", 50);
    }

}
