/*
 * Fetches a refreshed chat code from the user API. parse returns the top-level "data" field as a
 * string, or null when the reply has no such key.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class RefreshHxCode extends BaseRequest<String> {
    public RefreshHxCode(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hx/refresh";
    }

    @Override
    protected String parse(String result) {
        JSONObject object = JSON.parseObject(result);
        return object.getString("data");
    }
}
