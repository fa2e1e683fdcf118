/*
 * Switches the app into tourist mode. It sends an optional device id and city, takes the data
 * object from the reply and passes it to AppRuntime.touristModeInit before the parent's success
 * handling runs. Automatic toasts are off.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 开启游客模式
 * deviceId 设备唯一id
 * city 当前城市
 */

public class OpenTouristRequest extends BaseRequest<JSONObject> {
    public OpenTouristRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/app/mode";
        autoToast(false);
    }

    public OpenTouristRequest setDeviceId(String deviceId,String city) {
        // Each param is added only when it is non-empty, so either may be absent from the request.
        if (!TextUtils.isEmpty(deviceId)) {
            appendParam("deviceId", deviceId);
        }
        if (!TextUtils.isEmpty(city)) {
            appendParam("city", city);
        }
        return this;
    }

    @Override
    protected JSONObject parse(String result) {
        // If the reply has no "data" object this returns null, and touristModeInit then receives
        // null.
        return JSON.parseObject(result).getJSONObject("data");
    }

    @Override
    protected JSONObject onParsedSuccess(JSONObject result) {
        //游客模式数据初始化
        AppRuntime.touristModeInit(result);

        return super.onParsedSuccess(result);
    }
}
