/*
 * Company list fed by a search request: initPagerModel builds the paging model and keeps its
 * request, then initData sets the query on that request and loads the first page.
 */
package com.dalmelia.mzg.ws.module.home.search;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.mzg.core.http.search.SearchListCompanyRequest;
import com.dalmelia.mzg.ws.module.city.ListCompanyFragment;

public class SearchListCompanyFragment extends ListCompanyFragment {

    public static final String CONTENT = "content";

    private SearchListCompanyRequest searchListCompanyRequest;
    private String content;

    @Override
    protected void initData() {
        if (getArguments() != null) {
            content = getArguments().getString(CONTENT);
        }
        // Requires initPagerModel to have run, since that is where the request field gets set;
        // without arguments the content is null.
        searchListCompanyRequest.setContent(content);
        goFirst();
    }

    @Override
    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel<>(callback, SearchListCompanyRequest.class);
        searchListCompanyRequest = (SearchListCompanyRequest) indexPagerModel.getRequest();
    }
}
