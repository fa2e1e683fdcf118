/*
 * POSTs a click record to /new/user/statistics/findClick, and the class exposes no setter.
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class PostClickFoundRequest extends BaseRequest<Void> {


    public PostClickFoundRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/user/statistics/findClick";
        method = AsyncHttpHelper.Method.post;
        // The type value is fixed in onCreate as the int 1, so no method of this class can change
        // it.
        appendParam("type", 1);
    }
}
