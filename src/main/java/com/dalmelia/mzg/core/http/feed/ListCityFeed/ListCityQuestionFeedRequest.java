/*
 * Configures a paged Feed list request to the community API's questions list action. It sends
 * limit 10 and can be narrowed to one region with setCity.
 */
package com.dalmelia.mzg.core.http.feed.ListCityFeed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListCityQuestionFeedRequest extends BaseListRequest<Feed> {
    public ListCityQuestionFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/questions/list";
        params.put("limit", 10);
    }


    public ListCityQuestionFeedRequest setCity(String cityCode){
        // The city code is sent under the key region, the same key the other city feed requests
        // use.
        appendParam("region",cityCode);
        return this;
    }
}
