/*
 * Requests a password-reset captcha, reusing the parent's phone validation and params but
 * targeting the password actions. getVoiceCaptchaForgetPassword swaps in the voice variant, and
 * parse returns null, so callers get no body.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.UrlConfig;

public class GetPhoneCaptchaForgetPassword extends GetPhoneCaptchaRequest {
    public GetPhoneCaptchaForgetPassword(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // Replaces the parent onCreate instead of calling it, so only the action differs.
        uri = UrlConfig.Url.Api;
        action = "/new/users/passwordCaptcha";
    }

    public GetPhoneCaptchaForgetPassword getVoiceCaptchaForgetPassword(){
        action = "/new/users/passwordYuyingCaptcha";
        return this;
    }

    @Override
    protected JSONObject parse(String result) {
        return null;
    }
}
