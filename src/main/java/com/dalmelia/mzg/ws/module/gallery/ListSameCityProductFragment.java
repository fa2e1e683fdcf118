/*
 * Differs from the hot lists only in its model: getPagerModel wraps the callback in a
 * CreatedPagerModel driven by ListSameCityProductRequest.
 */
package com.dalmelia.mzg.ws.module.gallery;

import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.gallery.ListSameCityProductRequest;

/**
 * 同城最新
 */
public class ListSameCityProductFragment extends ListGalleryFragment {

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new CreatedPagerModel<>(callback, ListSameCityProductRequest.class);
    }
}
