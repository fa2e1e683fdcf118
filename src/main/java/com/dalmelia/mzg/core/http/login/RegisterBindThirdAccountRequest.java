/*
 * Binds a third-party account together with a phone number during registration. It keeps the
 * parent's POST setup but targets the bindPhone action and adds country code and number after the
 * parent's third-party fields. On success, parse feeds the reply's data object to AppRuntime.init
 * and returns null.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.ThirdUserInfo;

/**
 * 在注册界面绑定第三方账号动作调用--成功获取用户信息
 * <p/>
 * 原由BindThirdAccountRequest统一，增加区号，手机号
 */

public class RegisterBindThirdAccountRequest extends BindThirdAccountRequest {
    public RegisterBindThirdAccountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // The parent runs first so its uri and POST method stay; only action is overwritten.
        super.onCreate();
        action = "/new/users/third/bindPhone";
    }

    public BindThirdAccountRequest setParams(ThirdUserInfo tui,String countryCode,String phonenum) {
        setParams(tui);
        // Unlike the parent's fields, these two are appended without an emptiness check, so empty
        // values are passed to appendParam as well.
        appendParam("countryCode",countryCode);
        appendParam("phonenum",phonenum);
        return this;
    }

    @Override
    protected Void parse(String result) {
        AppRuntime.init(JSON.parseObject(result).getJSONObject("data"));
        return null;
    }
}
