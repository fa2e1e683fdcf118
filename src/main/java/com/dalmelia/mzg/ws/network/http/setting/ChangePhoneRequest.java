/*
 * Builds a POST request to the API host that changes the user's phone number; onCreate sets the
 * inherited target fields and setParams supplies the new number with its captcha.
 */
package com.dalmelia.mzg.ws.network.http.setting;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class ChangePhoneRequest extends BaseRequest<String> {
    public ChangePhoneRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/changeUserPhonenum";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * The parameter keys differ from the argument names: phonenum and captcha.
     */
    public ChangePhoneRequest setParams(String newPhone, String checkCode){
        appendParam("phonenum", newPhone);
        appendParam("captcha", checkCode);
        return this;
    }
}
