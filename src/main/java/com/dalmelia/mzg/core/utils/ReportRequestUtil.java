/*
 * Reports request timings to the server's API log when a request runs slower than a configured
 * threshold. Both entry points funnel into reportRequestDuration. That method checks the global
 * log switch and the threshold for the URL's type, then builds an ApiLog with the network type and
 * IP and sends it with the current account.
 */
package com.dalmelia.mzg.core.utils;

import android.text.TextUtils;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.NetWorkUtil;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.ApiLogRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.ApiLog;

public class ReportRequestUtil {

    public static void reportH5RequestDuration(String url, long duration) {
        if (isApi(url)) {
            reportRequestDuration(url, duration, ApiLog.UrlType.API, 200);
        } else {
            reportRequestDuration(url, duration, ApiLog.UrlType.H5, 200);
        }
    }

    public static void reportApiRequestDuration(String url, long duration, int requestCode) {
        reportRequestDuration(url, duration, ApiLog.UrlType.API, requestCode);
    }


    private static void reportRequestDuration(String url, long duration,
                                              ApiLog.UrlType urlType, int requestCode) {

        if (isNeedReport(url, duration, urlType)) {
            int networkType = NetWorkUtil.getNetWorkStatus(ContextUtils.getContext());
            ApiLog apiLog = new ApiLog(urlType, url, NetWorkUtil.getIpAddressString(), duration, networkType, requestCode);
            sendDataToServer(apiLog);
        }
    }

    private static void sendDataToServer(ApiLog apiLog) {
        Account account = AccountProvider.getInstance().getAccount();
        new ApiLogRequest(ContextUtils.getContext()).setParam(apiLog, account).execute();
    }


    private static boolean isNeedReport(String url, long duration, ApiLog.UrlType urlType) {
        if (!AppRuntime.isLogManagerOpen()) {
            return false;
        } else if (urlType == ApiLog.UrlType.H5 && isH5NeedReport(url) && duration > AppRuntime.getH5LoadThreshold()) {
            return true;
        } else if (urlType == ApiLog.UrlType.API && isApiNeedReport(url) && duration > AppRuntime.getApiLoadThreshold()) {
            return true;
        }
        return false;
    }


    private static boolean isApiNeedReport(String url) {
        return true;
    }

    private static boolean isApi(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http://api.");
    }

    private static boolean isH5NeedReport(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Null or empty URLs are never reported as H5.
        return !url.startsWith("http://img.");
    }
}
