/*
 * Fetches the user authentication configuration with a GET and hands back the raw "data" object
 * for the caller to read.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class NameApproveInfoRequest extends BaseRequest<JSONObject> {

    public NameApproveInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/new/user/authentication/config";
    }

    /**
     * Returns the "data" object without mapping it to a model, so field names are read by the
     * caller.
     */
    @Override
    protected JSONObject parse(String body) {
        return JSON.parseObject(body).getJSONObject("data");
    }
}
