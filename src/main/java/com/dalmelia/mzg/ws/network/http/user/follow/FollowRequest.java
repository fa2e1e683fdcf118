/*
 * Sets up a POST to the community host's follow endpoint whose result is typed as User, where the
 * cancel request uses String; it declares no parameter setter.
 */
package com.dalmelia.mzg.ws.network.http.user.follow;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;

public class FollowRequest extends BaseRequest<User> {
    public FollowRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.post;
        action = "/follows/follow";
    }
}
