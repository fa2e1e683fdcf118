package com.dalmelia.mzg.core.old.base.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The answer of a RequestModel. code is the answer's "code", or the HTTP status when the answer
 * has none (0 when no answer came); result is the whole answer object, null when it was not JSON.
 */
public class ResponseModel {

    private int code;
    private String msg;
    private JSONObject result;

    public static ResponseModel create(int statusCode, Header[] headers, String response) {
        ResponseModel model = new ResponseModel();
        model.code = statusCode;
        try {
            model.result = JSON.parseObject(response);
        } catch (Exception e) {
            // not JSON: no result
        }
        if (model.result != null) {
            if (model.result.containsKey("code")) {
                model.code = model.result.getIntValue("code");
            }
            model.msg = model.result.getString("msg");
        }
        return model;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getResult() {
        return result;
    }
}
