/*
 * Pages hot Feed items from the community API's sameCity product hot action with limit 10. The
 * class adds no filter parameters of its own.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListHotProductRequest extends BaseListRequest<Feed> {
    public ListHotProductRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/sameCity/product/hot";
        params.put("limit", 10);
    }

}
