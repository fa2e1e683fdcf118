/*
 * Loads further user search results as UserWithProducts. onCreate sets the API base, the tattooer
 * "more" action and a limit of 20, and setContent supplies the search text as "key".
 */
package com.dalmelia.mzg.core.http.search;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.UserWithProducts;

public class SearchListUserRequest extends BaseListRequest<UserWithProducts> {
    public SearchListUserRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/search/tattooer/more";
        appendParam("limit", 20);
    }
    public SearchListUserRequest setContent(String content) {
        appendParam("key", content);
        return this;
    }
}
