/*
 * Sends a feed action to /new/feed/analytics as a PUT, pairing the feed id with an action name
 * through the chainable setParam. The reply body is not typed (Void).
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * Feed流统计
 */

public class CountFeedRequest extends BaseRequest<Void> {


    public CountFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/feed/analytics";
        method = AsyncHttpHelper.Method.put;
    }

    public CountFeedRequest setParam(String feedId, String actionName){
        appendParam("_id", feedId);
        appendParam("action", actionName);
        return this;
    }
}
