/*
 * Pages Feed items from the community API's sameCity product action with limit 10. It exposes no
 * setters, so this class adds no filter.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListSameCityProductRequest extends BaseListRequest<Feed> {
    public ListSameCityProductRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/sameCity/product";
        params.put("limit", 10);
    }

}
