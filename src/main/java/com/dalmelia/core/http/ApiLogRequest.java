package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.model.ApiLog;
import com.dalmelia.core.model.City;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * Reports one slow API call, with the user's region, to the log endpoint.
 */
public class ApiLogRequest extends BaseRequest<Void> {

    public ApiLogRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/manager/log";
        method = AsyncHttpHelper.Method.post;
        autoToast(false);
    }

    /**
     * Either argument may be null; its fields are then left out.
     */
    public ApiLogRequest setParam(ApiLog apiLog, City city) {
        if (apiLog != null) {
            appendParam("urlType", apiLog.getUrlType());
            appendParam("url", apiLog.getUrl());
            appendParam("duration", apiLog.getDuration());
            appendParam("netType", apiLog.getNetType());
            appendParam("ip", apiLog.getIp());
            appendParam("code", apiLog.getCode());
        }
        if (city != null) {
            appendParam("province", city.getProvince());
            appendParam("city", city.getCity());
            appendParam("area", city.getArea());
        }
        return this;
    }
}
