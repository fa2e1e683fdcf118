/*
 * Runs HTTP requests for a data source and hands the outcome to a DataSourceCallback. The request
 * to send is shared state: a caller or subclass sets it with resetRequest, then calls one async
 * operation. Every single-entity operation routes to doRequst, the list fetch routes to
 * doListRequst, and the batch add and update do nothing. Single-entity calls send through
 * LCERequestHelper and keep the request set, while the list fetch executes directly and clears it,
 * so each list fetch needs a fresh resetRequest.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsHttpRequest;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.datasource.AsyncDataSource;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.DataSourceResult;

import java.util.List;

public class HttpDataSource<T> extends AsyncDataSource<T> {

    private static final String TAG = "HttpDataSource";
    private static HttpDataSource instance = new HttpDataSource();
    /**
     * Set by resetRequest; while it is null, the next operation sends nothing and never calls
     * back.
     */
    private AbsHttpRequest request;

    public static HttpDataSource getInstance() {
        return instance;
    }


    @Override
    public void addAsyncDatas(List<T> entities, DataSourceCallback<DataSourceResult> callback) {
    }

    @Override
    public void updateAsyncDatas(List<T> entities,  DataSourceCallback<T> callback) {

    }

    @Override
    public void deleteAsyncDatas(List<T> entities,  DataSourceCallback<T> callback) {
        doRequst(callback);
    }

    @Override
    public void deleteAsyncData(T entity, DataSourceCallback<T> callback) {
        doRequst(callback);
    }

    @Override
    public void updateAsyncData(T entity, DataSourceCallback<T> callback) {
        doRequst(callback);
    }

    @Override
    public void getAsyncData(DataCondition condition,  DataSourceCallback<T> callback, Class<T> returnClass) {
        doRequst(callback);
    }

    @Override
    public void getAsyncDatas(DataCondition condition, DataSourceCallback<List<T>> callback, Class<T> returnClass) {
        // Condition params are merged into the pending request's params before sending; with no
        // condition or no request this step is skipped.
        if (condition != null&&request!=null) {
            for (String key : condition.getParams().keySet()) {
                request.getParams().put(key, condition.getParams().get(key));
            }
        }
        doListRequst(callback);
    }

    @Override
    public void addAsyncData(T entity,  DataSourceCallback<T> callback) {
        doRequst(callback);
    }

    /**
     * 重置一个requet
     */
    public void resetRequest(AbsHttpRequest request) {
        this.request = request;
    }

    //单个实体的请求(封装了一次request)
    private void doRequst(final DataSourceCallback<T> callback) {
        // With no request set, the method returns at once and the callback is never called.
        if (request == null)
            return;
        // The callback is attached to the request so the wrapped execute below can report to it;
        // the default handling runs before the caller is told.
        request.setCallback(new AbsRequest.Callback<T>() {
            @Override
            public void onSuccess(int statusCode, T data) {
                super.onSuccess(statusCode, data);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorJson, String msg) {
                super.onFailure(statusCode, errorJson, msg);
                if (callback != null) {
                    callback.onFailure(msg, statusCode);
                }
            }
        });
        LCERequestHelper.wrap(request).execute();
    }

    private void doListRequst(final DataSourceCallback<List<T>> callback) {
        if (request == null)
            return;

        AbsRequest.Callback<List<T>> futureCallback = new AbsRequest.Callback<List<T>>() {
            @Override
            public void onSuccess(int statusCode, List<T> datas) {
                super.onSuccess(statusCode, datas);
                if (callback != null) {
                    callback.onSuccess(datas);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorJson, String msg) {
                super.onFailure(statusCode, errorJson, msg);
                if (callback != null) {
                    callback.onFailure(msg, statusCode);
                }
            }
        };

        request.execute(futureCallback);
        // Clearing the field makes a second list fetch without resetRequest return without sending
        // anything.
        request = null;
    }

}
