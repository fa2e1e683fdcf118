/*
 * Turns text HTTP responses into a ResponseProtocol subtype chosen by the handler's generic type
 * argument. Each parsed object passes through a global interceptor list, and lifecycle events are
 * relayed to an optional ProtocolCallBack. Status 0 is reported as a network error without
 * parsing. Other failures are parsed the same way as successes and delivered as failures.
 */
package com.dalmelia.mzg.core.old.base.http;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.core.old.base.http.protocol.ResponseProtocol;
import com.dalmelia.mzg.core.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class JSONHandler<T extends ResponseProtocol> extends TextHttpResponseHandler {
    private ProtocolCallBack<T> callback;
    /**
     * Static and shared by every handler; parse walks it in list order for each response, so
     * registration order decides precedence.
     */
    public static List<JSONHandeIntercepter> intercepters = new ArrayList<JSONHandeIntercepter>();

    public JSONHandler() {
    }

    public JSONHandler(ProtocolCallBack<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        if (statusCode == 0) {
            LogUtils.i("REQUEST neterror " + statusCode + " " + s);
            onNetError();
        } else {
            LogUtils.i("REQUEST failed " + statusCode + " " + s);
            onFailure(parse(s));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        LogUtils.i("REQUEST success " + s);
        onSuccess(parse(s));
    }

    private T parse(String s) {
        ResponseProtocol obj;
        try {
            // ReflectUtils.getGenericType(this, 0) supplies the target class from this handler's
            // first type argument.
            obj = (ResponseProtocol) JSON.parseObject(s, ReflectUtils.getGenericType(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable bodies become a response with code 500, so callers still receive an
            // object instead of null.
            String error = "{\"code\":500}";
            obj = (ResponseProtocol) JSON.parseObject(error, ReflectUtils.getGenericType(this, 0));
        }
        // stop at the first interceptor that consumes the response
        for (JSONHandeIntercepter intercepter : intercepters) {
            if (intercepter.onIntercepter(obj)) break;
        }
        return (T) obj;
    }


    public void onSuccess(T response) {
        if (callback != null) callback.onSuccess(response);
    }

    /**
     * Takes ResponseProtocol rather than T to match ProtocolCallBack's failure type.
     */
    public void onFailure(ResponseProtocol response) {
        if (callback != null) callback.onFailture(response);
    }

    public void onNetError() {
        if (callback != null) callback.onNetError();
    }

    @Override
    public void onStart() {
        // getRequestURI is read here, after the request has been set up and before the callback's
        // onStart.
        LogUtils.i("REQUEST start " + getRequestURI().toString());
        if (callback != null) callback.onStart();
        super.onStart();
    }

    @Override
    public void onFinish() {
        if (callback != null) callback.onFinish();
        super.onFinish();
    }
}
