/*
 * Lists RecommendTattooer items from the community API's /new/questions/tattooers path with limit
 * 50, optionally narrowed by a city code through a chainable setter.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.RecommendTattooer;

public class ListRecommendTattooerRequest extends BaseListRequest<RecommendTattooer> {

    public ListRecommendTattooerRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/questions/tattooers";
        params.put("limit", 50);
    }

    public ListRecommendTattooerRequest setCityCode(String code) {
        // The code is appended as given, with no empty check, unlike setSector in
        // ListCircleTitleRequest.
        appendParam("city", code);
        return this;
    }

}
