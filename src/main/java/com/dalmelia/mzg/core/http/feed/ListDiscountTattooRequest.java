/*
 * Lists Feed items from the community API's /n/tattooPreferential/list path, which uses the /n
 * prefix instead of /new, sending limit 10 per call.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListDiscountTattooRequest extends BaseListRequest<Feed> {
    public ListDiscountTattooRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/n/tattooPreferential/list";
        params.put("limit", 10);
    }
}
