/*
 * Gallery list backed by a search request: getPagerModel supplies a paging model built around that
 * request, and firstRequest sets the query from the fragment's arguments before the parent sends
 * the first page request.
 */
package com.dalmelia.mzg.ws.module.home.search;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.search.SearchListGalleryRequest;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryFragment;

public class SearchListGalleryFragment extends ListGalleryFragment {

    public static final String CONTENT = "content";

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback dataCallback) {
        IndexPagerModel<?, ?> pagerModel = new IndexPagerModel<>(dataCallback, SearchListGalleryRequest.class);
        return pagerModel;
    }

    @Override
    protected void firstRequest() {
        // If the model holds some other request type, or there are no arguments, no content is
        // set, but the first request still goes out.
        if (pagerModel.getRequest() != null && pagerModel.getRequest() instanceof SearchListGalleryRequest) {
            if (getArguments() != null) {
                String content = getArguments().getString(CONTENT);
                ((SearchListGalleryRequest) pagerModel.getRequest()).setContent(content);
            }
        }
        super.firstRequest();
    }
}
