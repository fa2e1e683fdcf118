/*
 * Requests feeds from the community API's "/feeds/gallery" action with a limit param of 50. The
 * user to query is added by UserGalleryPagerModel rather than here.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class UserGalleryRequest extends BaseListRequest<Feed> {

    public UserGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/feeds/gallery";
        params.put("limit",50);
    }
}
