/*
 * Reuses the gallery waterfall list but pages through ListCountryProductRequest results with
 * CreatedPagerModel, inheriting layout, holder and empty-state handling.
 */
package com.dalmelia.mzg.ws.module.gallery;

import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.gallery.ListCountryProductRequest;

public class ListCountryProductFragment extends ListGalleryFragment {

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new CreatedPagerModel(callback, ListCountryProductRequest.class);
    }

}
