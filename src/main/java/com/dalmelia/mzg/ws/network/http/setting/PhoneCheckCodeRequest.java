/*
 * Builds a GET request asking the API host for a captcha for a phone number; setParams sends the
 * number under phonenum, the same key the phone-change request uses.
 */
package com.dalmelia.mzg.ws.network.http.setting;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class PhoneCheckCodeRequest extends BaseRequest<String> {
    public PhoneCheckCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/getCaptcha";
        method = AsyncHttpHelper.Method.get;
    }

    public PhoneCheckCodeRequest setParams(String phoneNum){
        appendParam("phonenum", phoneNum);
        return this;
    }
}
