/*
 * Lists Feed items from the community API's /new/recruits path, sending limit 10 per call so each
 * page holds up to ten entries.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListInviteFeedRequest extends BaseListRequest<Feed> {

    public ListInviteFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/recruits";
        params.put("limit", 10);
    }

}
