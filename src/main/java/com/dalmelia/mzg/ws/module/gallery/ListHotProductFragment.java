/*
 * Changes only getPagerModel of ListGalleryFragment, pairing the supplied callback with a
 * HotGalleryPagerModel that pages with ListHotProductRequest.
 */
package com.dalmelia.mzg.ws.module.gallery;

import com.dalmelia.core.http.HotGalleryPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.gallery.ListHotProductRequest;

/**
 * 全国热门
 */
public class ListHotProductFragment extends ListGalleryFragment {
    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new HotGalleryPagerModel<>(callback, ListHotProductRequest.class);
    }
}
