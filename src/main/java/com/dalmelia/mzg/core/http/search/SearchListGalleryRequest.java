/*
 * Loads further gallery search results as Feed items. onCreate sets the API base, the gallery
 * "more" action and a limit of 20, and setContent supplies the search text as "key".
 */
package com.dalmelia.mzg.core.http.search;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class SearchListGalleryRequest extends BaseListRequest<Feed> {
    public SearchListGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/search/gallery/more";
        appendParam("limit", 20);
    }
    public SearchListGalleryRequest setContent(String content) {
        appendParam("key", content);
        return this;
    }
}
