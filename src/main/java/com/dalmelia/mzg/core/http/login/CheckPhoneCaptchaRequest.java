/*
 * Checks a phone number and SMS captcha, or a phone number alone for quick registration, and
 * returns the token from the reply. checkCaptcha or checkQuickCaptcha fills the params. On bad
 * input they call verifyFailed with a key and return at once, and onVerifyFalse turns that key
 * into a toast. Automatic toasts are off, and every failure status maps to one fixed message.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.utils.StringUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 验证手机号和验证码
 */

public class CheckPhoneCaptchaRequest extends BaseRequest<String> {
    public CheckPhoneCaptchaRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/registerCaptcha/check";
        method = AsyncHttpHelper.Method.post;
        autoToast(false);
    }


    /**
     * 验证手机号和验证码接口
     * @param num 手机号
     * @param captcha 验证码
     * @param countryCode 区号
     */
    public CheckPhoneCaptchaRequest checkCaptcha(String num,String captcha,String countryCode) {
        if (TextUtils.isEmpty(num)) {
            verifyFailed("phone_empty");
            return this;
        }
        if (TextUtils.isEmpty(captcha)) {
            verifyFailed("captcha_empty");
            return this;
        }

        // Only a minimum of 6 characters is enforced, so a 7-character code is sent as is.
        if (captcha.length()<6){
            verifyFailed("captcha_len");
            return this;
        }

        appendParam("phonenum",num);
        appendParam("captcha",captcha);
        // countryCode is optional and simply omitted when empty, unlike GetPhoneCaptchaRequest,
        // which fills in 86.
        if (!TextUtils.isEmpty(countryCode)) {
            appendParam("countryCode", countryCode);
        }
        return this;
    }


    /**
     * 快速注册手机号验证接口
     * @param num 手机号
     */
    public CheckPhoneCaptchaRequest checkQuickCaptcha(String num){
        if (TextUtils.isEmpty(num)){
            verifyFailed("phone_empty");
            return this;
        }
        try {
            String PHONE_CODE = "YOUR_PHONE_CODE_SALT";
            // The digest input is the number joined with the PHONE_CODE string by
            // StringUtils.join. The 16-byte MD5 result becomes a non-negative BigInteger and then
            // hex text.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(StringUtils.join(num, PHONE_CODE).getBytes());
            BigInteger bi = new BigInteger(1, digest.digest());
            String phoneCode = bi.toString(16);
            // 左侧补零到32位
            int len = 32 - phoneCode.length();
            // toString(16) drops leading zeros, so a digest whose first byte is 0x0a gives 31 hex
            // digits and one '0' is prepended here.
            if (len > 0) {
                String zeros = "";
                for (int i = 0; i < len; i++) {
                    zeros += "0";
                }
                phoneCode = zeros + phoneCode;
            }
            appendParam("phonenumCode",phoneCode);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, phonenumCode is skipped but phonenum is still appended below.
            e.printStackTrace();
        }
        appendParam("phonenum",num);
        return this;
    }
    @Override
    protected String parse(String result) {
        JSONObject object = JSON.parseObject(result);
        // Returns data.token when both keys exist, and otherwise an empty string.
        if (object.containsKey("data")){
            JSONObject object1 = object.getJSONObject("data");
            if (object1.containsKey("token")){
                return object1.getString("token");
            }
        }
        return "";
    }

    @Override
    public void onVerifyFalse(String key) {
        String msg = "";
        // A key matching no branch leaves msg empty, and that empty toast is still shown.
        if ("phone_empty".equals(key)){
            msg = "电话号不能为空";
        }else if ("phone_len".equals(key)){
            msg = "电话号长度小于11";
        }else if ("captcha_empty".equals(key)){
            msg = "验证码不能为空";
        }else if ("captcha_len".equals(key)){
            msg = "验证码长度小于6";
        }
        ToastUtils.showToastSafe(msg);
    }

    @Override
    public String getFailureToast(int statusCode) {
        // The same text is returned whatever the status code.
        return "手机号已存在";
    }
}
