/*
 * Builds the POST request that registers a user account, and on success passes the parsed response
 * to AppRuntime.init. onCreate sets the API base and the register path, and setThirdRegister swaps
 * in the third-party path. setRegister or one of the setInfo overloads fills the parameters, and
 * setLocation and setCaptcha add more. The validating setters report failure through verifyFailed
 * codes, which onVerifyFalse turns into toast text.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.RegisterInfo;

import java.util.Map;

public class RegisterRequest extends BaseRequest<JSONObject> {
    public RegisterRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        method = AsyncHttpHelper.Method.post;
        action = "/new/users/register";
    }

    /**
     * Only the action path changes; the base URI and POST method from onCreate are kept.
     */
    public RegisterRequest setThirdRegister() {
        action = "/new/users/third/register";
        return this;
    }

    /**
     * A null info adds nothing. Token, phone number, country code, tattooer and password are
     * always appended. Location, city, uid, avatar, nickname and gender are added only when
     * non-empty, and the city value from getCityCode goes out under the key city.
     */
    public RegisterRequest setRegister(RegisterInfo info) {
        if (info != null) {
            appendParam("token", info.getToken());
            appendParam("phonenum", info.getPhonenum());
            appendParam("countryCode", info.getCountryCode());

            if (!TextUtils.isEmpty(info.getLocation())) {
                appendParam("location", info.getLocation());
            }
            if (!TextUtils.isEmpty(info.getCityCode())) {
                appendParam("city", info.getCityCode());
            }
            appendParam("tattooer", info.getTattooer());

            appendParam("password", info.getPassword());

            // Both parts are needed: an openId with a null type, or a type with an empty openId,
            // sends neither type nor openId.
            if(!TextUtils.isEmpty(info.getOpenId()) && null != info.getType()) {
                appendParam("type", info.getType().getType());
                appendParam("openId", info.getOpenId());
            }

            if (!TextUtils.isEmpty(info.getUid())){
                appendParam("uid", info.getUid());
            }
            if (!TextUtils.isEmpty(info.getAvatar())) {
                appendParam("avatar", info.getAvatar());
            }
            if (!TextUtils.isEmpty(info.getNickname())) {
                appendParam("nickname", info.getNickname());
            }
            if(!TextUtils.isEmpty(info.getGender())) {
                appendParam("gender", info.getGender());
            }
        }

        return this;
    }

    /**
     * Sends code as sector unchecked. Type and openId are added only when the map holds both the
     * type and uid keys, and the uid value is sent as openId.
     */
    public RegisterRequest setInfo(String phone, String password, String code, Map<String,Object> thirdInfo){
        appendParam("phonenum", phone);
        appendParam("password",password);
        appendParam("sector",code);
        if (thirdInfo!=null && thirdInfo.containsKey("type") && thirdInfo.containsKey("uid")) {
            String type = thirdInfo.get("type").toString();
            appendParam("type",type);
            appendParam("openId",thirdInfo.get("uid").toString());
        }
        return this;
    }

    public RegisterRequest setLocation(String location) {
        if (null != location && !TextUtils.isEmpty(location)) {
            appendParam("location", location);
        }
        return this;
    }

    /**
     * The first failing check stops with no parameters appended, and the checks run in this order:
     * null fan, empty nickname, then password length. A 5-character password gives password_6, a
     * 21-character one gives password_20, and lengths 6 to 20 pass. A fan value of true is sent as
     * sector 0 and false as 30.
     */
    public RegisterRequest setInfo(String phone, String nickname, String password, Boolean fan) {
        if (fan == null) {
            verifyFailed("fan_empty");
            return this;
        }
        if (TextUtils.isEmpty(nickname)) {
            verifyFailed("nickname_empty");
            return this;
        }
        if (password.length() < 6) {
            verifyFailed("password_6");
            return this;
        }
        if (password.length() > 20) {
            verifyFailed("password_20");
            return this;
        }
        verifySuccess();
        appendParam("phonenum", phone);
        appendParam("nickname", nickname);
        appendParam("password", password);
        appendParam("sector", fan ? 0 : 30);
        return this;
    }

    /**
     * An empty captcha fails with captcha_empty before the length check. A 5-character captcha
     * fails with captcha_len, and 6 or more characters are appended.
     */
    public RegisterRequest setCaptcha(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            verifyFailed("captcha_empty");
            return this;
        }
        if (captcha.length() < 6) {
            verifyFailed("captcha_len");
            return this;
        }
        verifySuccess();
        appendParam("captcha", captcha);
        return this;
    }

    /**
     * AppRuntime is initialised from the register response before the result goes on to the base
     * class.
     */
    @Override
    protected JSONObject onParsedSuccess(JSONObject jsonObject) {
        AppRuntime.init(jsonObject);
        return super.onParsedSuccess(jsonObject);
    }

    /**
     * Each known code maps to its own message through the chained conditionals; an unrecognised
     * code shows an empty string.
     */
    @Override
    public void onVerifyFalse(String type) {
        ToastUtils.showToastSafe("nickname_empty".equals(type) ? "昵称不能为空" : "password_6".equals(type) ? "密码长度小于6" : "password_20".equals(type) ? "密码长度不能大于20" : "password_empty".equals(type) ? "密码不能为空" : "captcha_empty".equals(type) ? "验证码不能为空" : "fan_empty".equals(type) ? "请选择身份" : "captcha_len".equals(type) ? "验证码长度小于6" : "");
    }

    @Override
    public String getToastAction() {
        return "注册";
    }
}
