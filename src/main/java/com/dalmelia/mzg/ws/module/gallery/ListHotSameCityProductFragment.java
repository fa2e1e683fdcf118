/*
 * Overrides only getPagerModel of ListGalleryFragment, returning a HotGalleryPagerModel that wraps
 * the supplied callback and requests pages with ListHotSameCityProductRequest.
 */
package com.dalmelia.mzg.ws.module.gallery;

import com.dalmelia.core.http.HotGalleryPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.gallery.ListHotSameCityProductRequest;

/**
 * 同城热门
 */
public class ListHotSameCityProductFragment extends ListGalleryFragment {


    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new HotGalleryPagerModel<>(callback, ListHotSameCityProductRequest.class);
    }
}
