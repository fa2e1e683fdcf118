/*
 * Configures a paged Feed list request to the community API's recruits list action. It sends limit
 * 10 and adds a region filter through setCity.
 */
package com.dalmelia.mzg.core.http.feed.ListCityFeed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListCityInviteFeedRequest extends BaseListRequest<Feed> {
    public ListCityInviteFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/n/recruits/list";
        params.put("limit", 10);
    }


    public ListCityInviteFeedRequest setCity(String cityCode){
        // The code is sent under the key region, and the request is returned so calls can chain.
        appendParam("region",cityCode);
        return this;
    }
}
