/*
 * Reads and updates system notices over HTTP for the data-source layer, through one instance
 * created when the class loads. getAsyncDatas builds a list request, copies every condition
 * parameter into it and passes the request's success or failure on to the caller's callback.
 * updateAsyncData sends one notice through an open request and passes its result back the same
 * way. Both calls return at once, so results arrive only through the callbacks.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.ListNoticeRequest;
import com.dalmelia.mzg.core.old.model.dao.Notice;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.network.http.notice.SysNoticeOpenRequest;

import java.util.List;
import java.util.Map;

public class SysNoticeDataSource extends HttpDataSource<Notice> {

    private static SysNoticeDataSource instance = new SysNoticeDataSource();

    public static SysNoticeDataSource getInstance() {
        return instance;
    }

    private SysNoticeDataSource() {
    }

    @Override
    public void getAsyncDatas(DataCondition condition, final DataSourceCallback<List<Notice>> callback, Class<Notice> noticeClass) {
        ListNoticeRequest listRequest = new ListNoticeRequest(ContextUtils.getContext()).getUpdate();
        // The condition and its parameter map are both optional. If either is null, the request is
        // sent with only what the constructor and getUpdate() put into it.
        if (condition != null && condition.getParams() != null) {
            Map<String, Object> params = condition.getParams();
            for (String key : params.keySet()) {
                listRequest.appendParam(key, params.get(key));
            }
        }
        // The callback must not be null here, because both branches below call it without
        // checking.
        listRequest.execute(new AbsRequest.Callback<List<Notice>>() {
            @Override
            public void onSuccess(int code, List<Notice> notices) {
                // The base handling runs first, and only then does the result reach the
                // data-source callback.
                super.onSuccess(code, notices);
                callback.onSuccess(notices);
            }

            @Override
            public void onFailure(int error_code, JSONObject error, String message) {
                super.onFailure(error_code, error, message);
                // The argument order changes on the way through: the message comes first, then the
                // error code.
                callback.onFailure(message, error_code);
            }
        });
    }

    @Override
    public void updateAsyncData(Notice notice, final DataSourceCallback<Notice> callback) {
        new SysNoticeOpenRequest(ContextUtils.getContext()).setParams(notice).execute(new AbsRequest.Callback<Notice>() {
            @Override
            public void onSuccess(int code, Notice notice) {
                super.onSuccess(code, notice);
                // A null callback is allowed here, and the request still runs. Its result is then
                // dropped.
                if (callback != null) {
                    callback.onSuccess(notice);
                }
            }

            @Override
            public void onFailure(int error_code, JSONObject error, String message) {
                super.onFailure(error_code, error, message);
                if (callback != null) {
                    callback.onFailure(message, error_code);
                }
            }
        });
    }

}
