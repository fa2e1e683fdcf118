/*
 * Sends a PUT to the users banned endpoint carrying the given userId; the Void type means no
 * response body is parsed.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 封禁用户
 */
public class BannedUserRequest extends BaseRequest<Void> {

    public BannedUserRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/banned";
        method = AsyncHttpHelper.Method.put;
    }

    public BannedUserRequest setParam(String userId) {
        appendParam("userId", userId);
        return this;
    }
}
