/*
 * Pages Feed items from the community API's sameCity hotByCity action with limit 10. This class
 * itself sets no city parameter.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListHotSameCityProductRequest extends BaseListRequest<Feed> {
    public ListHotSameCityProductRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/sameCity/product/hotByCity";
        params.put("limit", 10);
    }

}
