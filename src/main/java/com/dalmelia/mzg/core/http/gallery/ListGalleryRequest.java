/*
 * Pages GalleryAd items from the community API's galleryList action, fifty per call, and flags
 * each parsed item with setInGallery(true) before returning it. setTag filters by tag or clears
 * the filter.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;

import java.util.List;

/**
 * * 获取最新画廊大图列表
 */
public class ListGalleryRequest extends BaseListRequest<GalleryAd> {
    public ListGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/galleryList";
        params.put("limit", 50);
    }

    @Override
    protected List<GalleryAd> onParsedSuccess(List<GalleryAd> source) {
        // The flag is set on the parsed objects themselves, and the same list is handed back.
        for (GalleryAd galleryAd : source) {
            galleryAd.setInGallery(true);
        }
        return source;
    }

    /**
     * 设置标签
     * @param tag
     */
    public ListGalleryRequest setTag(String tag){
        if (!TextUtils.isEmpty(tag)) {
            // Matching the fixed escaped string drops the tag param. For example, setTag("x")
            // followed by that string leaves no tag, while setTag("") after setTag("x") keeps x.
            if ("\u5168\u90e8".equals(tag)) {
                params.remove("tag");
            } else {
                // put replaces any earlier tag, so only the last non-empty tag is sent. This
                // request uses the key tag, whereas the more-works search uses key.
                params.put("tag", tag);
            }
        }

        return this;
    }
}
