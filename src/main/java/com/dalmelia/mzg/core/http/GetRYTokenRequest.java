/*
 * Requests a token string from the community talk endpoint, leaving the HTTP method at
 * BaseRequest's default because onCreate does not set one.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class GetRYTokenRequest extends BaseRequest<String> {

    public GetRYTokenRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/talk/RY_token";
    }
}
