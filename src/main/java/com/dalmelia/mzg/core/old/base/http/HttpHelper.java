/*
 * Lazily created singleton that sends requests through the shared AsyncHttpHelper. It translates
 * its own Method enum into that helper's enum. When no base is given, it uses the API address from
 * UrlConfig.
 */
package com.dalmelia.mzg.core.old.base.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.RequestHandle;
import com.dalmelia.mzg.core.UrlConfig;

import java.util.HashMap;

public class HttpHelper {

    public enum Method {
        get, post, put, delete
    }

    private static HttpHelper instance;
    private AsyncHttpHelper asyncHttpHelper;

    private HttpHelper() {
        asyncHttpHelper = AsyncHttpHelper.getInstance();
    }

    public static HttpHelper getInstance() {
        if (instance == null) instance = new HttpHelper();
        return instance;
    }

    /**
     * Delegates to the shared AsyncHttpHelper instance, so the cookies it clears are those seen by
     * every user of that helper.
     */
    public void clearCookie() {
        asyncHttpHelper.clearCookie();
    }

    public RequestHandle execute(Method method, String path, HashMap<String, Object> params, TextHttpResponseHandler handler) {
        return execute(method, UrlConfig.Url.Api, path, params, handler);
    }

    public RequestHandle execute(Method method, String base, String path, HashMap<String, Object> params, TextHttpResponseHandler handler) {
        Method httpM = method;
        // Starts at get, so any value not matched below, including a null method, is sent as GET.
        AsyncHttpHelper.Method m = AsyncHttpHelper.Method.get;
        if (httpM == Method.delete) m = AsyncHttpHelper.Method.delete;
        else if (httpM == Method.post) m = AsyncHttpHelper.Method.post;
        else if (httpM == Method.put) m = AsyncHttpHelper.Method.put;
        return asyncHttpHelper.execute(m, base, path, params, handler);

    }
}
