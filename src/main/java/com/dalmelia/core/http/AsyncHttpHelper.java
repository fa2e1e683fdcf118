package com.dalmelia.core.http;

import com.dalmelia.core.utils.ContextUtils;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Sends a request to base + path through OkHttpWrapper and reports to a loopj-style handler:
 * onStart before sending, then onSuccess (2xx) or onFailure (other status, or 0 when no answer
 * came), then onFinish, all on the main thread.
 */
public class AsyncHttpHelper {

    public enum Method {
        get, post, put, delete
    }

    private static AsyncHttpHelper instance;
    private OkHttpWrapper client;

    private AsyncHttpHelper() {
    }

    public static AsyncHttpHelper getInstance() {
        if (instance == null) instance = new AsyncHttpHelper();
        return instance;
    }

    /**
     * The client is made on first use, once the application (a ReactApplication) is up.
     */
    private OkHttpWrapper getClient() {
        if (client == null) client = new OkHttpWrapper();
        return client;
    }

    /**
     * GET and DELETE send the params as the query string, POST and PUT as a form body.
     */
    public RequestHandle execute(Method method, String base, String path, Map<String, Object> params,
                                 final TextHttpResponseHandler handler) {
        String url = base + path;
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            handler.setRequestURI(httpUrl.uri());
        }
        handler.onStart();
        TextHttpResponseHandler finishing = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                handler.onSuccess(statusCode, headers, responseString);
                handler.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFailure(statusCode, headers, responseString, throwable);
                handler.onFinish();
            }
        };
        if (method == Method.post) {
            return getClient().post(url, params, finishing);
        } else if (method == Method.put) {
            return getClient().put(url, params, finishing);
        } else if (method == Method.delete) {
            return getClient().delete(url, params, finishing);
        }
        return getClient().get(url, params, finishing);
    }

    /**
     * Forgets the cookies kept from earlier responses.
     */
    public void clearCookie() {
        new PersistentCookieStore(ContextUtils.getContext()).clear();
    }
}
