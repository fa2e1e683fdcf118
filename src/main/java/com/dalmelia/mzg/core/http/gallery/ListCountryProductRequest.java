/*
 * Sets up a paged Feed list from the community API's admin sameCity product list action with limit
 * 10. It has no setters, so this class adds no filter.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListCountryProductRequest extends BaseListRequest<Feed> {
    public ListCountryProductRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/admin/sameCity/product/list";
        params.put("limit", 10);
    }

}
