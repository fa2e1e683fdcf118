package com.dalmelia.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.model.City;
import com.dalmelia.core.utils.ReportRequestUtil;
import com.dalmelia.mzg.core.old.base.http.HttpErrorCode;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * An HTTP request: onCreate() sets uri (the server base), action (the path), method and params.
 * The answer {"code","msg","data"} with a 2xx status is turned into the result by parse() and
 * onParsedSuccess(); any other status (0 when no answer came) is a failure carrying the status,
 * the parsed answer and its "msg" (else the app's text for the code). Both reach the Callback on
 * the main thread, with an automatic toast unless autoToast is off.
 */
public abstract class AbsHttpRequest<T> extends AbsRequest<T> implements AutoToastHelper.ToastDelegate {

    /**
     * Set from the login settings: whether slow calls are reported, the time limit in ms, and the
     * user's region sent with each report.
     */
    private static String logManager;
    private static long apiLoadThreshold;
    private static City city;

    // onCreate() runs inside the base constructor, before any field initializer of this class,
    // so the fields it sets have none: a null method is sent as GET.
    protected String uri;
    protected String action;
    protected AsyncHttpHelper.Method method;
    private boolean noAutoToast;
    private final AutoToastHelper toastHelper;

    public AbsHttpRequest(Context context) {
        super(context);
        toastHelper = new AutoHttpToastHelper(context, this);
    }

    public static void setLogData(String logManager, long apiLoadThreshold) {
        AbsHttpRequest.logManager = logManager;
        AbsHttpRequest.apiLoadThreshold = apiLoadThreshold;
    }

    public static void setCity(String province, String city, String area) {
        AbsHttpRequest.city = new City(province, city, area);
    }

    /**
     * Turns the whole answer text into the result.
     */
    protected abstract T parse(String response);

    /**
     * Last step before the result is delivered; may act on it or replace it.
     */
    protected T onParsedSuccess(T result) {
        return result;
    }

    @Override
    protected void performExecute() {
        final long start = System.currentTimeMillis();
        final String url = uri + action;
        AsyncHttpHelper.getInstance().execute(method, uri, action, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                report(url, start, statusCode);
                T parsed;
                try {
                    parsed = parse(responseString);
                } catch (Exception e) {
                    // An answer that cannot be read counts as a server error, without an answer.
                    e.printStackTrace();
                    fail(500, null);
                    return;
                }
                T result = onParsedSuccess(parsed);
                toastHelper.toastSuccess();
                responseSuccess(statusCode, result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                report(url, start, statusCode);
                fail(statusCode, responseString);
            }
        });
    }

    private void fail(int statusCode, String responseString) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(responseString);
        } catch (Exception e) {
            // not JSON: no answer object
        }
        String msg = json == null ? null : json.getString("msg");
        toastHelper.toastFailure(msg, statusCode);
        if (TextUtils.isEmpty(msg)) {
            Integer code = json == null ? null : json.getInteger("code");
            msg = HttpErrorCode.errorMsg(code == null ? statusCode : code);
        }
        responseFailure(statusCode, json, msg);
    }

    private static void report(String url, long start, int statusCode) {
        long duration = System.currentTimeMillis() - start;
        if ("1".equals(logManager) && duration > apiLoadThreshold) {
            ReportRequestUtil.reportApiRequestDuration(url, duration, statusCode, city);
        }
    }

    public void autoToast(boolean autoToast) {
        this.noAutoToast = !autoToast;
    }

    @Override
    public boolean autoToast() {
        return !noAutoToast;
    }

    @Override
    public String getSuccessToastFormat() {
        return "%s成功";
    }

    @Override
    public String getSuccessToast() {
        return null;
    }

    /**
     * The action word of the toasts (e.g. "删除"); none by default, so no toast on success.
     */
    @Override
    public String getToastAction() {
        return null;
    }

    @Override
    public String getFailureToastFormat() {
        return "%s失败";
    }

    /**
     * Used when the answer has no "msg": the app's text for the code.
     */
    @Override
    public String getFailureToast(int code) {
        return HttpErrorCode.errorMsg(code);
    }
}
