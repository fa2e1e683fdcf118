/*
 * Sends the token refresh action to the API base address and turns the reply into a YouZanToken
 * returned as UIData. onCreate sets only uri and action, so the HTTP method is whatever
 * BaseRequest uses by default, and parse receives the raw response text.
 */
package com.dalmelia.mzg.core.http.youZan;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.youZan.YouZanToken;

public class YouzanRequest extends BaseRequest<UIData> {
    public YouzanRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/youZanToken/refresh";
    }

    @Override
    protected UIData parse(String content) {
        // Only the "youZanToken" object inside "data" is bound to YouZanToken; when that key is
        // absent, the string "{}" is parsed instead.
        JSONObject jsonObject  = JSON.parseObject(content).getJSONObject("data");
        String tokenInfo = "{}";
        JSONObject youzanToken = jsonObject.getJSONObject("youZanToken");
        if (null != youzanToken) {
            tokenInfo = youzanToken.toString();
        }
        // Parsing "{}" gives a YouZanToken with every field at its default, so a reply without
        // "youZanToken" still yields an object rather than null.
        return JSON.parseObject(tokenInfo, YouZanToken.class);
    }
}
