/*
 * Configures a paged Feed list request to the community API's secondHand list action. It sends
 * limit 10 and can be narrowed to one region with setCity.
 */
package com.dalmelia.mzg.core.http.feed.ListCityFeed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListCitySecondHandFeedRequest extends BaseListRequest<Feed> {
    public ListCitySecondHandFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/n/secondHand/list";
        params.put("limit", 10);
    }


    public ListCitySecondHandFeedRequest setCity(String cityCode){
        // The code is attached under region, and the request is returned for chaining.
        appendParam("region",cityCode);
        return this;
    }
}
