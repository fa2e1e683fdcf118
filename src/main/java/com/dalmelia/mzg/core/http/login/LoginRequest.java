/*
 * Logs in with phone number and password, validating input locally first and, on success, passing
 * the reply's data object to AppRuntime.init. setParams runs its checks in a fixed order and stops
 * at the first failure, which onVerifyFalse shows as a toast. Only a full pass switches the
 * request to POST, turns automatic toasts on and fills the params, and getToastAction names the
 * action only for POST.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;

public class LoginRequest extends BaseRequest<JSONObject> {
    public LoginRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/login";
        autoToast(false);
    }

    public LoginRequest setLocation(String name) {
        // location is added only when it is non-empty.
        if (name != null && !TextUtils.isEmpty(name)) {
            appendParam("location", name);
        }
        return this;
    }

    public LoginRequest setParams(String num, String password, String countryCode) {
        if (TextUtils.isEmpty(num)) {
            verifyFailed("phone_empty");
            return this;
        }
        // An empty code is treated as 86 and is sent as "86".
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "86";
        }
        // The 11-character phone minimum applies only to code 86.
        if ("86".equals(countryCode)) {
            if (num.length() < 11) {
                verifyFailed("phone_len");
                return this;
            }
        }
        if (TextUtils.isEmpty(password)) {
            verifyFailed("password_empty");
            return this;
        }

        // Accepted passwords run from 6 to 20 characters inclusive: 5 fails with password_6 and 21
        // fails with password_20.
        if (password.length() < 6) {
            verifyFailed("password_6");
            return this;
        }

        if (password.length() > 20) {
            verifyFailed("password_20");
            return this;
        }
        // The method is set here, not in onCreate, so a request that failed validation keeps the
        // base method, automatic toasts stay off and getToastAction returns null.
        method = AsyncHttpHelper.Method.post;
        autoToast(true);
        params.put("phonenum", num);
        params.put("password", password);
        params.put("countryCode", countryCode);
        return this;
    }

    @Override
    protected JSONObject parse(String result) {
        // Only the data object is returned; the outer envelope is discarded.
        return JSON.parseObject(result).getJSONObject("data");
    }


    @Override
    public void onVerifyFalse(String key) {
        String msg = "";
        if ("phone_empty".equals(key)) {
            msg = "电话号不能为空";
        } else if ("phone_len".equals(key)) {
            msg = "电话号长度小于11";
        } else if ("password_6".equals(key)) {
            msg = "密码长度小于6";
        } else if ("password_20".equals(key)) {
            msg = "密码长度不能大于20";
        } else if ("password_empty".equals(key)) {
            msg = "密码不能为空";
        }
        ToastUtils.showToastSafe(msg);
    }

    @Override
    protected JSONObject onParsedSuccess(JSONObject result) {
        //初始化用户数据
        AppRuntime.init(result);
        // AppRuntime.init runs before the parent's onParsedSuccess, so the user data is
        // initialised first.
        return super.onParsedSuccess(result);
    }

    @Override
    public String getToastAction() {
        if (method == AsyncHttpHelper.Method.post){
            return "登录";
        }else {
            return null;
        }
    }

}
