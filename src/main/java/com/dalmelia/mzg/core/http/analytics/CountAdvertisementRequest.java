/*
 * POSTs an ad id and an action string to /V3.0.0/Ad/analytics, and nothing is parsed from the
 * reply (Void).
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CountAdvertisementRequest extends BaseRequest<Void> {

    public CountAdvertisementRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Ad/analytics";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * The action parameter shadows the inherited action field, so the endpoint path set in
     * onCreate is left untouched here.
     */
    public CountAdvertisementRequest setParam(String id, String action){
        appendParam("id", id);
        appendParam("action", action);
        return this;
    }
}
