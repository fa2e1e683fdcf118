/*
 * Posts one API call record to the community log endpoint. It adds the call's metrics from ApiLog
 * and the user's province, city and area from User.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.ApiLog;
import com.dalmelia.mzg.core.model.User;

public class ApiLogRequest extends BaseRequest<Void> {

    public ApiLogRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/manager/log";
        method = AsyncHttpHelper.Method.post;
    }

    public ApiLogRequest setParam(ApiLog apiLog, User current) {
        // Each group is optional: a null ApiLog or User just leaves its fields out, and with both
        // null the post carries no parameters from here.
        if (apiLog != null) {
            appendParam("urlType", apiLog.getUrlType());
            appendParam("url", apiLog.getUrl());
            appendParam("duration", apiLog.getDuration());
            appendParam("netType", apiLog.getNetType());
            appendParam("ip", apiLog.getIp());
            appendParam("code", apiLog.getCode());
        }

        if (current != null) {
            appendParam("province", current.getProvince());
            appendParam("city", current.getCity());
            appendParam("area", current.getArea());
        }
        return this;
    }
}
