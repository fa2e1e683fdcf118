/*
 * Sets up a POST to the community host's cancelFollow endpoint with a String result; unlike the
 * settings requests, it declares no parameter setter of its own.
 */
package com.dalmelia.mzg.ws.network.http.user.follow;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CancleFollowRequest extends BaseRequest<String> {
    public CancleFollowRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.post;
        action = "/follows/cancelFollow";
    }
}
