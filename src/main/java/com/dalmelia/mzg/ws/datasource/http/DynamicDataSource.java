/*
 * Serves message data from the server through one shared instance without using the base class's
 * stored request. Each method builds its own request, executes it directly and passes the result
 * to the caller's DataSourceCallback. The three calls are the new-count fetch, the message list
 * filtered by condition params, and marking one message read.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.ListMessageRequest;
import com.dalmelia.mzg.core.http.notice.FeedDynamicNewCountRequest;
import com.dalmelia.mzg.core.old.model.dao.Message;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.DataSourceResult;
import com.dalmelia.mzg.ws.network.http.DynamicMessageHaveReadRequest;

import java.util.List;
import java.util.Map;

/**
 * 动态信息列表
 */
public class DynamicDataSource extends HttpDataSource<Message> {

    private static DynamicDataSource instance = new DynamicDataSource();

    public static DynamicDataSource getInstance() {
        return instance;
    }

    private DynamicDataSource() {

    }

    /**
     * On failure only the default handler runs, and callback is not called.
     */
    public void getFeedDynamicNewCount(final DataSourceCallback<Integer[]> callback) {

        // Each call gets a fresh request, so count fetches do not share state.
        FeedDynamicNewCountRequest request = new FeedDynamicNewCountRequest(ContextUtils.getContext());
        request.execute(new AbsRequest.Callback<Integer[]>() {
            @Override
            public void onSuccess(int statusCode, Integer[] feedDynamicNewCount) {
                callback.onSuccess(feedDynamicNewCount);
            }

            @Override
            public void onFailure(int statusCode, JSONObject result, String msg) {
                super.onFailure(statusCode, result, msg);

            }
        });
    }

    @Override
    public void getAsyncDatas(DataCondition condition, final DataSourceCallback<List<Message>> callback, Class<Message> returnClass) {
        // The request is local, so this list fetch never touches or clears the base class's shared
        // request field.
        ListMessageRequest request = new ListMessageRequest(ContextUtils.getContext());
        // Every condition param is copied onto the request; a null condition or a null params map
        // sends the request without extra params.
        if (condition != null && condition.getParams() != null) {
            Map<String, Object> params = condition.getParams();
            for (String key : params.keySet()) {
                request.appendParam(key, params.get(key));
            }
        }
        // Failures are handled by the default callback and are also passed to the caller's
        // callback.
        request.execute(new AbsRequest.Callback<List<Message>>() {
            @Override
            public void onSuccess(int statusCode, List<Message> messages) {
                callback.onSuccess(messages);
            }

            @Override
            public void onFailure(int statusCode, JSONObject result, String msg) {
                super.onFailure(statusCode, result, msg);
                callback.onFailure(msg, statusCode);
            }
        });
    }


    /**
     * Sends the message's id as _id. Success calls back with null rather than the entity, and
     * callback may be null.
     */
    @Override
    public void updateAsyncData(Message entity, final
    DataSourceCallback<Message> callback) {
        DynamicMessageHaveReadRequest request = new DynamicMessageHaveReadRequest(ContextUtils.getContext());
        request.appendParam("_id", entity.getId());
        request.execute(new AbsRequest.Callback<DataSourceResult>() {
            @Override
            public void onSuccess(int statusCode, DataSourceResult result) {
                super.onSuccess(statusCode, result);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, JSONObject errorJson, String msg) {
                super.onFailure(code, errorJson, msg);
                DataSourceResult d = new DataSourceResult();
                d.setMsg(msg);
                d.setStatusCode(code);
                if (callback != null) {
                    callback.onFailure(msg, code);
                }
            }
        });
    }


}
