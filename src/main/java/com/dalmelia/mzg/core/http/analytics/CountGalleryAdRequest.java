/*
 * Reports an action on a GalleryAd by PUT to /new/adFeed/analytics. It takes the ad's id and
 * adType from the GalleryAd object passed to setParam, together with the action name.
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;

/**
 * 广告统计
 */

public class CountGalleryAdRequest extends BaseRequest<Void> {


    public CountGalleryAdRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/adFeed/analytics";
        method = AsyncHttpHelper.Method.put;
    }

    public CountGalleryAdRequest setParam(GalleryAd gallery, String actionName){
        // A null gallery appends nothing, not even the action name, and the request is returned
        // unchanged.
        if(gallery!=null){
            appendParam("_id", gallery.getId());
            appendParam("adType",gallery.getAdType());
            appendParam("action",actionName);
        }
        return this;
    }
}
