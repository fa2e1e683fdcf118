/*
 * Requests feeds of the sucai channel from the main API, 20 at a time with isFull set to 0,
 * optionally filtered by a search key.
 */
package com.dalmelia.mzg.core.http.home;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.home.Material;

public class ListMaterialRequest extends BaseListRequest<Material> {

    public ListMaterialRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/channel/feeds";

        appendParam("channelId", "sucai");
        appendParam("isFull", 0);
        appendParam("limit", 20);
    }

    public ListMaterialRequest setSearchContent(String searchContent) {
        appendParam("key", searchContent);
        return this;
    }

    /**
     * Appends isFull 1 after onCreate appended 0; which value the server sees depends on how
     * appendParam treats a repeated name.
     */
    public ListMaterialRequest notLimit() {
        appendParam("isFull", 1);
        return this;
    }
}
