/*
 * Pages GalleryAd results from the community API's product more search, fifty per call, and marks
 * each parsed item as in the gallery. setTag sets or clears the search key.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;

import java.util.List;

public class ListGalleryMoreWorkRequest extends BaseListRequest<GalleryAd> {

public ListGalleryMoreWorkRequest(Context context) {
        super(context);
    }

@Override
protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/search/product/more";
        params.put("limit", 50);
    }

    @Override
    protected List<GalleryAd> onParsedSuccess(List<GalleryAd> source) {
    // Every parsed ad is flagged in place and the same list is returned, so an empty list passes
    // through unchanged.
    for (GalleryAd galleryAd : source) {
        galleryAd.setInGallery(true);
    }
    return source;
}

    /**
     * 设置标签
     */
    public ListGalleryMoreWorkRequest setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // The fixed escaped tag string removes key instead of sending it. An empty or null tag
            // changes nothing, so a key from an earlier call stays.
            if ("\u5168\u90e8".equals(tag)) {
                params.remove("key");
            } else {
            params.put("key", tag);
        }
        }

        return this;
    }
}
