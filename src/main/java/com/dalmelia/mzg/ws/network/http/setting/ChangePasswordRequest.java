/*
 * Builds a PUT request to the API host's password endpoint: onCreate fills the inherited uri,
 * action and method fields, and setParams adds the old and new passwords as parameters.
 */
package com.dalmelia.mzg.ws.network.http.setting;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class ChangePasswordRequest extends BaseRequest<String> {
    public ChangePasswordRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/password";
        method = AsyncHttpHelper.Method.put;
    }

    public ChangePasswordRequest setParams(String oldPwd, String newPwd){
        appendParam("oldPwd", oldPwd);
        appendParam("newPwd", newPwd);
        return this;
    }
}
