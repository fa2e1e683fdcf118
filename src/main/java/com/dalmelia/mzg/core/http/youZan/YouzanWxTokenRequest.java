/*
 * Fetches the WeChat token action from the API base address and binds the reply's "data" object to
 * a YouZanToken. No method is set in onCreate, so BaseRequest's default applies.
 */
package com.dalmelia.mzg.core.http.youZan;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.youZan.YouZanToken;

public class YouzanWxTokenRequest extends BaseRequest<UIData> {
    public YouzanWxTokenRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/youZan/wx/token";
    }

    @Override
    protected UIData parse(String content) {
        JSONObject jsonObject  = JSON.parseObject(content).getJSONObject("data");
        String tokenData = "{}";
        // A reply without "data" still produces an empty YouZanToken, because "{}" is parsed in
        // its place.
        if (null != jsonObject) {
            tokenData = jsonObject.toString();
        }
        return JSON.parseObject(tokenData, YouZanToken.class);
    }
}
