/*
 * Fetches the user's favorited feeds from the community API's gallery favorites path, the same
 * path CollectGalleryRequest POSTs to. The optional setType call narrows the query with a fixed
 * type.
 */
package com.dalmelia.mzg.ws.network.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 我收藏的相册列表
 */
public class MyCollectedGalleriesRequest extends BaseListRequest<Feed> {

    public MyCollectedGalleriesRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/gallery/favorites";
    }

    /**
     * Takes no argument, so the value is always 2, and returns this for chaining.
     */
    public MyCollectedGalleriesRequest setType() {
        appendParam("type", 2);
        return this;
    }


}
