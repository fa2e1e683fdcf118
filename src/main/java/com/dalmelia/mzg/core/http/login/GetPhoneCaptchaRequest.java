/*
 * Requests a registration captcha for a phone number. setPhone validates the number and adds it
 * with the country code. unNeedCaptcha adds send=0, and each get* method replaces the action with
 * a third-party or voice action, so the last one called decides the endpoint.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 注册获取验证码
 */

public class GetPhoneCaptchaRequest extends BaseRequest<JSONObject> {

    public GetPhoneCaptchaRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/registerCaptcha";
    }

    public GetPhoneCaptchaRequest setPhone(String num, String countryCode) {
        if (TextUtils.isEmpty(num)) {
            verifyFailed("phone_empty");
            return this;
        }

        if (TextUtils.isEmpty(countryCode)) {
            // An empty code is treated as 86 and is also sent as "86".
            countryCode = "86";
        }
        // The 11-character minimum applies only to code 86, so "44" with a 10-digit number passes.
        if ("86".equals(countryCode)) {
            if (num.length() < 11) {
                verifyFailed("phone_len");
                return this;
            }
        }
        appendParam("phonenum", num);
        appendParam("countryCode", countryCode);
        return this;
    }

    public GetPhoneCaptchaRequest unNeedCaptcha() {
        appendParam("send",0);
        return this;
    }

    public GetPhoneCaptchaRequest getThirdCaptcha() {
        // This and the two voice methods below each overwrite action, so calling getThirdCaptcha
        // then getVoiceCaptcha ends on the plain voice action.
        action = "/new/users/third/registerCaptcha";
        return this;
    }

    public GetPhoneCaptchaRequest getVoiceCaptcha() {
        action = "/new/users/registerYuyingCaptcha";
        return this;
    }

    public GetPhoneCaptchaRequest getVoiceThirdCaptcha() {
        action = "/new/users/third/registerYuyingCaptcha";
        return this;
    }
}
