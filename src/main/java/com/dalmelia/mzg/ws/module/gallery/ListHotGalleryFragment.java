/*
 * Gallery list with a contribute button, paging through ListHotGalleryRequest with
 * HotGalleryPagerModel instead of CreatedPagerModel.
 */
package com.dalmelia.mzg.ws.module.gallery;

import com.dalmelia.core.http.HotGalleryPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.gallery.ListHotGalleryRequest;

public class ListHotGalleryFragment extends ListGalleryWithContributeFragment {

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new HotGalleryPagerModel(callback, ListHotGalleryRequest.class);
    }

}
