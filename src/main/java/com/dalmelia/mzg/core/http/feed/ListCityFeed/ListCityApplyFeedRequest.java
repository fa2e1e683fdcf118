/*
 * Configures a paged Feed list request to the community API's jobs list action. It sends limit 10
 * and adds an optional region filter through a chainable setter.
 */
package com.dalmelia.mzg.core.http.feed.ListCityFeed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListCityApplyFeedRequest extends BaseListRequest<Feed> {
    public ListCityApplyFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/n/jobs/list";
        params.put("limit", 10);
    }


    public ListCityApplyFeedRequest setCity(String cityCode){
        // The city code is sent under the key region, and returning this lets the call chain onto
        // construction.
        appendParam("region",cityCode);
        return this;
    }
}
