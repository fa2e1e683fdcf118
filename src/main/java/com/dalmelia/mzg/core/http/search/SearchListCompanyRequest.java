/*
 * Loads further company search results. onCreate sets the API base, the company "more" action and
 * a limit of 20 per request, and setContent adds the search text under "key".
 */
package com.dalmelia.mzg.core.http.search;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

public class SearchListCompanyRequest extends BaseListRequest<Company> {
    public SearchListCompanyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/search/company/more";
        appendParam("limit", 20);
    }
    public SearchListCompanyRequest setContent(String content) {
        appendParam("key", content);
        return this;
    }
}
