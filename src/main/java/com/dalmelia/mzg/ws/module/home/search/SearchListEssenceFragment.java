/*
 * Essence list whose paging model uses a search request; the query is copied from the fragment's
 * arguments onto the request as soon as the model is created.
 */
package com.dalmelia.mzg.ws.module.home.search;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.mzg.core.http.search.SearchListEssenceRequest;
import com.dalmelia.mzg.ws.module.home.ListEssenceFragment;

public class SearchListEssenceFragment extends ListEssenceFragment {

    public static final String CONTENT = "content";

    private SearchListEssenceRequest searchListEssenceRequest;

    @Override
    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel<>(callback, SearchListEssenceRequest.class);
        searchListEssenceRequest = (SearchListEssenceRequest) indexPagerModel.getRequest();
        // Without arguments, the request is left without query content set here.
        if (getArguments() != null) {
            String content = getArguments().getString(CONTENT);
            searchListEssenceRequest.setContent(content);
        }
    }
}
