package com.dalmelia.core.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ReflectUtils;

import java.util.List;

public abstract class BaseListRequest<Result> extends AbsHttpRequest<List<Result>> {

    public BaseListRequest(Context context) {
        super(context);
    }

    @Override
    protected List<Result> parse(String resp) {
        // The element class is resolved from this request object, so each subclass must bind a
        // concrete Result class.
        Class clazz = ReflectUtils.getGenericType(this, 0);
        JSONObject json = JSON.parseObject(resp);
        JSONArray data = json.getJSONArray("data");
        // A missing "data" field gives an empty list rather than null, so pager post-hooks can
        // call size() safely.
        if (data == null) {
            data = new JSONArray();
        }
        return JSON.parseArray(data.toString(), clazz);
    }

    public BaseListRequest getUpdate() {
        return this;
    }

    /**
     * These keys go into the shared params; PagerModel.goDynamicPage puts the earlier params back
     * once the request is sent, so they do not stay on a reused request.
     */
    public void setDynamicUpdate(long latest_created, int limit) {
        params.put("latest_created", latest_created);
        params.put("limit", limit);
        params.put("order", -1);
    }
}
