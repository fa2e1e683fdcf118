/*
 * Fetches the public feed statistics counts and hands them back as a raw JSONObject, without
 * adding any parameters of its own.
 */
package com.dalmelia.mzg.core.http.count;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class PublicFeedCountRequest extends BaseRequest<JSONObject> {
    public PublicFeedCountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/feed/public/statistics/count";
    }

}
