/*
 * Builds a POST request to the API host's checkPassword endpoint, with a String result; onCreate
 * sets the inherited uri, action and method, and setParams adds the password as the only
 * parameter.
 */
package com.dalmelia.mzg.ws.network.http.setting;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CheckPasswordRequest extends BaseRequest<String> {
    public CheckPasswordRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/checkPassword";
        method = AsyncHttpHelper.Method.post;
    }

    public CheckPasswordRequest setParams(String password){
        appendParam("password", password);
        return this;
    }
}
