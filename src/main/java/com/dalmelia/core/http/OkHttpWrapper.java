/*
 * Runs HTTP calls through OkHttp and reports them to android-async-http's TextHttpResponseHandler.
 * The constructor takes a client from React Native's OkHttpClientProvider and sets its cookie jar
 * to a CookiesManager around a ForwardingCookieHandler for the current React context. get and
 * delete put params in the query string, post and put send them as a form body. All four hand the
 * built request to exec, which enqueues it and posts the outcome through
 * ContextUtils.runInMainThread.
 */
package com.dalmelia.core.http;

import android.net.Uri;

import com.facebook.react.ReactApplication;
import com.facebook.react.modules.network.CookieJarContainer;
import com.facebook.react.modules.network.ForwardingCookieHandler;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalmelia.core.utils.ContextUtils;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpWrapper {
    private final OkHttpClient client;

    public OkHttpWrapper() {
        client = OkHttpClientProvider.createClient();
        // The application context must implement ReactApplication and the client's cookie jar must
        // be a CookieJarContainer, or these casts throw.
        ReactApplication context = (ReactApplication) ContextUtils.getContext();
        ForwardingCookieHandler handler = new ForwardingCookieHandler(
                context.getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
        ((CookieJarContainer) client.cookieJar()).setCookieJar(new CookiesManager(handler));
    }

    public RequestHandle get(String url, Map<String, Object> params, final TextHttpResponseHandler handler) {
        // Null params leave the url as given; a non-null map, even an empty one, goes through
        // handleQuery.
        if (params != null) {
            url = handleQuery(url, params);
        }
        Request.Builder builder = new Request.Builder().url(url);
        builder.get();
        return exec(builder.build(), handler);
    }

    public RequestHandle post(String url, Map<String, Object> params, final TextHttpResponseHandler handler) {
        Request.Builder builder = new Request.Builder().url(url);
        FormBody.Builder formBuilder = new FormBody.Builder();

        // Null params give a form body with no fields, so the request still carries a body.
        processBody(params, formBuilder);

        builder.post(formBuilder.build());
        return exec(builder.build(), handler);
    }

    public RequestHandle put(String url, Map<String, Object> params, final TextHttpResponseHandler handler) {
        Request.Builder builder = new Request.Builder().url(url);
        FormBody.Builder formBuilder = new FormBody.Builder();

        processBody(params, formBuilder);

        builder.put(formBuilder.build());
        return exec(builder.build(), handler);
    }

    public RequestHandle delete(String url, Map<String, Object> params, final TextHttpResponseHandler handler) {
        if (params != null) {
            url = handleQuery(url, params);
        }

        Request.Builder builder = new Request.Builder().url(url);
        // Params go only into the url here, never into a body.
        builder.delete();

        return exec(builder.build(), handler);
    }

    private void processBody(Map<String, Object> params, FormBody.Builder formBuilder) {
        if (params == null) return;

        // Null values are skipped; an ArrayList becomes indexed keys, e.g. tags=[x, y] gives
        // tags[0]=x and tags[1]=y; any other value, including a List that is not an ArrayList, is
        // sent by toString().
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                if (entry.getValue() instanceof ArrayList) {
                    ArrayList list = (ArrayList) entry.getValue();
                    for (int i = 0; i < list.size(); i++) {
                        formBuilder.add(entry.getKey()+"["+i+"]", list.get(i).toString());
                    }
                } else {
                    formBuilder.add(entry.getKey(), entry.getValue().toString());
                }
            }
        }
    }

    private RequestHandle exec(Request request, final TextHttpResponseHandler handler) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport errors report status 0, no headers and the exception message as the
                // response text.
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Header[] headers = new Header[0];
                        handler.onFailure(0, headers, e.getMessage(), null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's callback thread before posting, so the posted
                // Runnable holds only the string.
                final String body = response.body().string();
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Response headers are not passed on; handlers always get an empty array.
                        Header[] headers = new Header[0];
                        int statusCode = response.code();
                        // A 2xx status goes to onSuccess; any other, e.g. 404 or 551, goes to
                        // onFailure with the body as the response text.
                        if (statusCode >= 200 && statusCode < 300) {
                            handler.onSuccess(statusCode, headers, body);
                        } else {
                            handler.onFailure(statusCode, headers, body, null);
                        }
                    }
                });
            }
        });

        return new RequestHandle(call);
    }

    /**
     * Appends every entry as key=value in map iteration order, using each value's URL-encoded toString(). E.g.
     * "/a" with {p=1} gives "/a?p=1", and "/a?x=2" gives "/a?x=2&p=1". Empty params return the url
     * unchanged.
     */
    String handleQuery(String url, Map<String, Object> params) {
        // Only the presence of ? is checked, so "/a?" with {p=1} gives "/a?&p=1". Keys are
        // appended as given; only values pass through Uri.encode, and a null value is sent as the
        // text null.
        boolean hasUrlParams = url.contains("?");
        String query = "";
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query += "&" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue()));
        }
        if (!hasUrlParams) {
            query = query.replaceFirst("&", "?");
        }

        return url + query;
    }
}
