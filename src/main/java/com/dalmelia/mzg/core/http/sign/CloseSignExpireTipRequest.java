/*
 * Configures a PUT to the certification expiry tip path on the API base URL; it adds no
 * parameters, and its result type is Void, so callers get no parsed body.
 */
package com.dalmelia.mzg.core.http.sign;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CloseSignExpireTipRequest extends BaseRequest<Void> {
    public CloseSignExpireTipRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        method = AsyncHttpHelper.Method.put;
        action = "/new/users/certification/expire/tip";
    }
}
