/*
 * Sends WeChat authorization data to the API with PUT and binds the reply's "data" object to a
 * YouZanToken. onCreate fixes the method, base address and action, setParams appends the five
 * authorization values as request parameters, and parse converts the response text. setParams has
 * to run before the request is sent for the values to go out with it.
 */
package com.dalmelia.mzg.core.http.youZan;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.youZan.YouZanToken;

public class YouzanWXAuthRefreshRequest extends BaseRequest<UIData> {
    public YouzanWXAuthRefreshRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/new/youZan/wx/auth/refresh";
    }

    /**
     * 微信授权信息
     * <p>
     * expires_in: 过期时间
     * access_token: access token
     * refresh_token: 用来刷新 access token的
     * openid: openid
     * unionid: unionid
     */
    public void setParams(String openId, String unionId, String accessToken, String refreshToken, String expiresIn) {
        // Each value goes under the snake_case key listed in the comment above, and expiresIn
        // travels as a string, not a number.
        appendParam("openid", openId);
        appendParam("unionid", unionId);
        appendParam("access_token", accessToken);
        appendParam("refresh_token", refreshToken);
        appendParam("expires_in", expiresIn);
    }

    @Override
    protected UIData parse(String content) {
        JSONObject jsonObject  = JSON.parseObject(content).getJSONObject("data");
        String tokenData = "{}";
        // The whole "data" object is bound here, not a nested key; if "data" is missing, "{}"
        // yields a token with default fields instead of null.
        if (null != jsonObject) {
            tokenData = jsonObject.toString();
        }
        return JSON.parseObject(tokenData, YouZanToken.class);
    }
}
