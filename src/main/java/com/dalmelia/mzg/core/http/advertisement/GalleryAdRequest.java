/*
 * Fetches one GalleryAd from /new/adFeed/detail on the Api base, with the feed id supplied through
 * the chainable setId.
 */
package com.dalmelia.mzg.core.http.advertisement;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;

/**
 * 广告
 */
public class GalleryAdRequest extends BaseRequest<GalleryAd> {

    public GalleryAdRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // No method is set here, so the BaseRequest default applies.
        uri = UrlConfig.Url.Api;
        action = "/new/adFeed/detail";
    }

    public GalleryAdRequest setId(String feedId) {
        appendParam("_id", feedId);
        return this;
    }
}
