/*
 * Reports how long an API call took: reportApiRequestDuration filters the URL, gathers network
 * type and IP address into an ApiLog of the API kind, and hands it with the city to an
 * ApiLogRequest that is executed at once.
 */
package com.dalmelia.core.utils;

import android.text.TextUtils;

import com.dalmelia.core.http.ApiLogRequest;
import com.dalmelia.core.model.ApiLog;
import com.dalmelia.core.model.City;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 上报网络接口耗时信息
 */
public class ReportRequestUtil {

    public static void reportApiRequestDuration(String url, long duration, int statusCode, City city) {
        if (isApiNeedReport(url)) {
            int netWorkStatus = NetWorkUtil.getNetWorkStatus(ContextUtils.getContext());
            ApiLog apiLog = new ApiLog(ApiLog.UrlType.API, url, NetWorkUtil.getIpAddressString(), duration, netWorkStatus, statusCode);
            sendDataToServer(apiLog, city);
        }
    }

    private static void sendDataToServer(ApiLog apiLog, City city) {
        new ApiLogRequest(ContextUtils.getContext()).setParam(apiLog, city).execute();
    }

    private static boolean isApiNeedReport(String url) {
        // Null or empty URLs are never reported.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // the log upload endpoint itself is not reported
        if ((UrlConfig.Url.CommunityApi + "/new/manager/log").equals(url)) {
            return false;
        }
        return true;
    }
}
