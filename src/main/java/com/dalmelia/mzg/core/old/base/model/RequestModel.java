/*
 * Describes one HTTP request and its outcome, and its create factory is what actually starts the
 * call. create fills in action, creation time, params and URL, hands the call to HttpHelper with a
 * text response handler, and stores the returned handle for cancelling. The handler drives the
 * lifecycle: it updates the status and builds the ResponseModel. It calls the delegate's onStart
 * first, then onSuccess or onFailure, always followed by onFinish. Listeners tell requests apart
 * by action strings, which are either given or built from method and path.
 */
package com.dalmelia.mzg.core.old.base.model;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dalmelia.core.http.RequestHandle;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;
import com.dalmelia.mzg.core.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Set;

public class RequestModel {

    /**
     * The status stays null until the handler's onStart runs; the shown code sets only doing,
     * succ, failed and cancel.
     */
    public enum Status{
        pre, doing, succ, failed, cancel
    }

    private HashMap<String, Object> params;

    /**
     * Default base URL, replaced in create only when a non-empty url is passed.
     */
    private String url = UrlConfig.Url.Api;
    private String path;
    private String action;
    private HttpHelper.Method method;
    /**
     * Milliseconds since the epoch at creation; BaseViewModel uses it as the key for cancelling
     * one request.
     */
    private long createTime;

    private Status status;
    private ResponseModel responseModel;


    private RequestHandle handle;
    public static RequestModel create(final String action, final HttpHelper.Method method, final String url, final String path,final HashMap<String, Object> params, final ModelNetDelegate delegate){
        final RequestModel requestModel = new RequestModel();
        requestModel.setMethodAndPathAndAction(method, path, action);
        requestModel.setCreateTime(System.currentTimeMillis());
        requestModel.setParams(params);
        if (!TextUtils.isEmpty(url)) {
            requestModel.setUrl(url);
        }

        // getUrl is read after the optional override so the call goes to the chosen base URL; the
        // handle returned by execute is what cancel and isCancelled act on.
        requestModel.setHandle(HttpHelper.getInstance().execute(method, requestModel.getUrl(), path, params, new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                requestModel.setStatus(Status.doing);
                // delegate must be non-null, since it is called here without a check.
                delegate.onStart(requestModel);
                LogUtils.i("start :" + requestModel.getPath());
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                logParams(requestModel.getParams());
                LogUtils.i(
                        "failed code:"+statusCode +"  " + s
                );
                requestModel.setStatus(Status.failed);
                // The response is built before onFailure so delegates can read its code;
                // StatusViewModel relies on this to choose netError or failed.
                requestModel.createResponse(statusCode,headers,s);
                delegate.onFailure(requestModel);
                delegate.onFinish(requestModel);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                logParams(requestModel.getParams());
                LogUtils.i(
                        "succ code:" + statusCode + "  " + s
                );
                requestModel.setStatus(Status.succ);
                requestModel.createResponse(statusCode,headers,s);
                delegate.onSuccess(requestModel);
                delegate.onFinish(requestModel);
            }

            @Override
            public void onCancel() {
                // Cancelling only records the status; no delegate callback is made.
                requestModel.setStatus(Status.cancel);
                super.onCancel();
            }
        }));

        return requestModel;
    }

    private static void logParams(HashMap<String, Object> params){
        if (params != null) {
            Set<String> _ks = params.keySet();
            for (String _k : _ks) {
                LogUtils.i("params: {" + _k + ":" + params.get(_k) + "}");
            }
        }
    }

    /**
     * A non-empty action given by the caller is used as is; otherwise one is made from method and
     * path, so action is set once create returns.
     */
    private void setMethodAndPathAndAction(HttpHelper.Method method, String path, String action) {
        this.method = method;
        this.path = path;
        if (!TextUtils.isEmpty(action)){
            this.action = action;
        } else {
            this.action = makeAction(method, path);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public RequestHandle getHandle() {
        return handle;
    }

    public void setHandle(RequestHandle handle) {
        this.handle = handle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * A request with no handle counts as cancelled, which makes BaseViewModel.checkRequests drop
     * it.
     */
    public boolean isCancelled(){
        if (getHandle() == null){
            return true;
        }
        return getHandle().isCancelled();
    }

    public void cancel(){

        if (getHandle() == null){
            return;
        }

        getHandle().cancel();
    }

    /**
     * Also stores the response on this model, replacing any earlier one.
     */
    public ResponseModel createResponse(int statusCode, Header[] headers, String s){
        ResponseModel res = ResponseModel.create(statusCode, headers, s);
        this.setResponseModel(res);
        return res;
    }

    public HttpHelper.Method getMethod() {
        return method;
    }

    public void setMethod(HttpHelper.Method method) {
        this.method = method;
    }

    public ResponseModel getResponseModel() {
        return responseModel;
    }

    public void setResponseModel(ResponseModel responseModel) {
        this.responseModel = responseModel;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean equalsAction(String a){
        return this.action.equals(a);
    }

    public boolean equalsAction(HttpHelper.Method method, String path){
        return action.equals(makeAction(method, path));
    }

    /**
     * Joins the enum constant name and the path with an underscore; for example, a constant named
     * POST with path user/login gives POST_user/login.
     */
    public static String makeAction(HttpHelper.Method method, String path){
        return method.name() + "_" + path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
