/*
 * Logs out of the mall API by calling its logout action with the base request's default method,
 * setting no params and parsing no reply body.
 */
package com.dalmelia.mzg.core.http.login;

import com.dalmelia.mzg.core.UrlConfig;
import android.content.Context;

import com.dalmelia.core.http.BaseRequest;

public class LogoutMarketRequest extends BaseRequest<Void> {
    public LogoutMarketRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.MallApi;
        action = "/logout";
    }
}
