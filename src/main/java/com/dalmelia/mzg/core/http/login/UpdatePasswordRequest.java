/*
 * Sends a PUT that resets a user's password, identified by country code and phone number and
 * confirmed by captcha.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class UpdatePasswordRequest extends BaseRequest<Void> {

    public UpdatePasswordRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/new/users/password";
    }

    /**
     * An empty phone fails first. An empty country code defaults to 86, and only for 86 must the
     * phone have at least 11 characters: 86 with 10 digits fails with phone_len, while another
     * code with 10 digits passes. Password and captcha are appended without checks.
     */
    public UpdatePasswordRequest setParams(String countryCode, String phone, String password, String captcha) {
        if (TextUtils.isEmpty(phone)) {
            verifyFailed("phone_empty");
            return this;
        }
        if (TextUtils.isEmpty(countryCode)) countryCode = "86";
        if ("86".equals(countryCode)&&phone.length() < 11) {
            verifyFailed("phone_len");
            return this;
        }

        appendParam("countryCode", countryCode);
        appendParam("phonenum", phone);
        appendParam("password", password);
        appendParam("captcha", captcha);
        return this;
    }
}
