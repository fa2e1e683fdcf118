/*
 * Checks a phone number against the user-check action. Empty numbers and numbers shorter than 11
 * characters are rejected locally, before any param is added, and reported by toast. The Integer
 * result is parsed by the base class, since parse is not overridden.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.UrlConfig;

public class CheckPhoneRequest extends BaseRequest<Integer> {
    public CheckPhoneRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/check";
    }

    public CheckPhoneRequest setPhone(String num) {
        if (TextUtils.isEmpty(num)) {
            verifyFailed("phone_empty");
            return this;
        }

        // Only the length is tested: a 10-digit number fails, while 11 or more characters of any
        // kind pass.
        if (num.length()<11){
            verifyFailed("phone_len");
            return this;
        }

        appendParam("phonenum",num);
        return this;
    }

    @Override
    public void onVerifyFalse(String key) {
        String msg = "";
        if ("phone_empty".equals(key)){
            msg = "电话号不能为空";
        }else if ("phone_len".equals(key)){
            msg = "电话号长度小于11";
        }
        ToastUtils.showToastSafe(msg);
    }

    @Override
    public String getFailureToast(int statusCode) {
        // One fixed message for every failure status.
        return "手机号已存在";
    }
}
