/*
 * Builds a paged request to the community API for Essence items with a limit of 20; onCreate sets
 * no action, so callers must supply the path through setRequestUrl before sending.
 */
package com.dalmelia.mzg.core.http.home;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Essence;

public class ListEssenceRequest extends BaseListRequest<Essence> {

    public ListEssenceRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        params.put("limit",20);
    }

    public ListEssenceRequest setRequestUrl(String url){
        this.action = url;
        return this;
    }
}
