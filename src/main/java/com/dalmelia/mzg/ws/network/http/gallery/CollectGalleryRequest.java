/*
 * Saves a feed as a favorite by POSTing its id to the community API's gallery favorites path.
 * Calling unCollect on the same object turns it into a removal by switching the method to DELETE,
 * while the path and parameters stay as they were.
 */
package com.dalmelia.mzg.ws.network.http.gallery;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 收藏相册
 */
public class CollectGalleryRequest  extends BaseRequest<String> {

    public CollectGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.post;
        action = "/new/gallery/favorites";
    }

    /**
     * Leaves out the id when the feed is null or its id is empty, yet returns this for chaining.
     */
    public CollectGalleryRequest setParams(Feed gallery) {
        if (gallery != null && !TextUtils.isEmpty(gallery.getId())) {
            appendParam("_id", gallery.getId());
        }
        return this;
    }

    /**
     * Only the method changes; uri, action and any _id already appended are kept, and the request
     * returns itself.
     */
    public CollectGalleryRequest unCollect() {
        method = AsyncHttpHelper.Method.delete;
        return this;
    }


}
