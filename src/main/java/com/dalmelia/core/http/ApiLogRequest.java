package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.model.ApiLog;
import com.dalmelia.core.model.City;

/**
 * The app's log request (com.dalmelia.mzg.core.http.ApiLogRequest) for this package's ApiLog and
 * the region as a City, without a toast.
 */
public class ApiLogRequest extends com.dalmelia.mzg.core.http.ApiLogRequest {

    public ApiLogRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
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
