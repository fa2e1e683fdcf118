/*
 * Pages hot GalleryAd items from the community API's galleryList hot action, fifty per call, and
 * offers no tag setter.
 */
package com.dalmelia.mzg.core.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;

import java.util.List;

/**
 * * 获取热门画廊大图
 */
public class ListHotGalleryRequest extends BaseListRequest<GalleryAd> {
    public ListHotGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/galleryList/hot";
        params.put("limit", 50);
    }

    @Override
    protected List<GalleryAd> onParsedSuccess(List<GalleryAd> source) {
        // Each ad is marked in-gallery in place, as in the other gallery list requests, and the
        // same list object is returned.
        for (GalleryAd galleryAd : source) {
            galleryAd.setInGallery(true);
        }
        return source;
    }
}
