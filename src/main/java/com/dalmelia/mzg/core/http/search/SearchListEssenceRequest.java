/*
 * Loads further article search results from the community API base rather than the main one.
 * onCreate writes the limit of 20 straight into the inherited params map, and setContent adds the
 * search text as "key".
 */
package com.dalmelia.mzg.core.http.search;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Essence;

public class SearchListEssenceRequest extends BaseListRequest<Essence> {
    public SearchListEssenceRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/search/information/more";
        params.put("limit", 20);
    }
    public SearchListEssenceRequest setContent(String content) {
        appendParam("key", content);
        return this;
    }
}
