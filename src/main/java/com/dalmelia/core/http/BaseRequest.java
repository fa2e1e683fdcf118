package com.dalmelia.core.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ReflectUtils;

public abstract class BaseRequest<Result> extends AbsHttpRequest<Result> {

    public BaseRequest(Context context) {
        super(context);
    }

    @Override
    protected Result parse(String resp) {
        Class clazz = ReflectUtils.getGenericType(this, 0);
        // A Void request has no result, whatever "data" holds (fastjson cannot make a Void).
        if (clazz == Void.class) {
            return null;
        }
        JSONObject json = JSON.parseObject(resp);
        // Only the "data" field is converted to the result class; other top-level fields are
        // dropped.
        return (Result) json.getObject("data", clazz);
    }

}
