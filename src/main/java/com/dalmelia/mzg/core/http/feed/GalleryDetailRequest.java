/*
 * Fetches one gallery entry from the community API's gallery detail endpoint, typed as Feed, with
 * setFeedId sending the id under "_id".
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class GalleryDetailRequest extends BaseRequest<Feed> {


    public GalleryDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/gallery/detail";
    }

    public GalleryDetailRequest setFeedId(String feedId) {
        appendParam("_id", feedId);
        return this;
    }

}
