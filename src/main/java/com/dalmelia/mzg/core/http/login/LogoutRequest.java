/*
 * Logs out of the main user API through its logout action, with no params set here and no parsed
 * reply body.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class LogoutRequest extends BaseRequest<Void> {
    public LogoutRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/logout";
    }
}
