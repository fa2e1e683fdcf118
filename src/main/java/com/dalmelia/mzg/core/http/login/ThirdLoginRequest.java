/*
 * Sends a POST third-party login with the provider type, the openId and an optional uid. It keeps
 * only the response's data object and passes it to AppRuntime.init. Automatic toasts are switched
 * off in onCreate.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.ThirdUserInfo;

public class ThirdLoginRequest extends BaseRequest<JSONObject> {

    public ThirdLoginRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        method = AsyncHttpHelper.Method.post;
        action = "/new/thirdLogin";
        autoToast(false);
    }

    /**
     * A null info adds nothing; uid is sent only when it is non-empty.
     */
    public ThirdLoginRequest setParams(ThirdUserInfo info) {
        if (info != null) {
            appendParam("type", info.getTypeStr());
            appendParam("openId",info.openId);
            if(!TextUtils.isEmpty(info.uid))
                appendParam("uid",info.uid);
        }
        return this;
    }

    public ThirdLoginRequest setLocation(String location) {
        if (null != location && !TextUtils.isEmpty(location)) {
            appendParam("location", location);
        }
        return this;
    }

    /**
     * Keeps only the data object; fastjson returns null for it when the response has no data key.
     */
    @Override
    protected JSONObject parse(String s) {
        JSONObject ret = JSON.parseObject(s);
        return ret.getJSONObject("data");
    }

    @Override
    protected JSONObject onParsedSuccess(JSONObject jsonObject) {
        AppRuntime.init(jsonObject);
        return super.onParsedSuccess(jsonObject);
    }

    /**
     * With the POST set in onCreate, the login label is returned; any other method gives null.
     */
    @Override
    public String getToastAction() {
        if (method == AsyncHttpHelper.Method.post) {
            return "登录";
        }
        return null;
    }
}
