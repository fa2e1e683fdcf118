/*
 * POSTs an advertising statistics record to /new/users/advertise/statistics on the Api base. The
 * response has no typed body (Void), and setParam supplies the type and extra values and returns
 * this for chaining.
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 广告统计
 */

public class AdvertiseStatisticsRequest extends BaseRequest<Void> {

    public AdvertiseStatisticsRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/advertise/statistics";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * Both values are appended as given, with no null or empty check.
     */
    public AdvertiseStatisticsRequest setParam(String type, String extra){
        appendParam("type", type);
        appendParam("extra", extra);
        return this;
    }
}
