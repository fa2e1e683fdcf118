/*
 * Submits a handicraft approval for a user with a POST to the handicraft action; only the user id
 * is sent.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class SkillApproveRequest extends BaseRequest<Void> {

    public SkillApproveRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/users/handicraft";
    }

    /**
     * Appends the user id and returns this.
     */
    public SkillApproveRequest setUserId(String userId) {
        appendParam("userId", userId);
        return this;
    }


}
