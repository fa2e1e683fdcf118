/*
 * Tattooer list driven by a user search request: initPagerModel creates the paging model and keeps
 * its request, and initData then sets the query and loads the first page.
 */
package com.dalmelia.mzg.ws.module.home.search;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.mzg.core.http.search.SearchListUserRequest;
import com.dalmelia.mzg.ws.module.city.ListTattooerFragment;

public class SearchListUserFragment extends ListTattooerFragment{

    public static final String CONTENT = "content";

    private SearchListUserRequest searchListUserRequest;
    private String content;

    @Override
    protected void initData() {
        if (getArguments() != null) {
            content = getArguments().getString(CONTENT);
        }
        // Requires initPagerModel to have run first; without arguments the content set is null.
        searchListUserRequest.setContent(content);
        goFirst();
    }

    @Override
    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel<>(callback, SearchListUserRequest.class);
        searchListUserRequest = (SearchListUserRequest) indexPagerModel.getRequest();
    }
}
