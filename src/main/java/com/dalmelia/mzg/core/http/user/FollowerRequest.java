/*
 * Lists followers: the own list by default, or another user's list after other is called.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Follow;

/**
 * 获取我的粉丝列表
 */
public class FollowerRequest extends BaseListRequest<Follow> {

    public FollowerRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/followers";
    }

    /**
     * Switches to the guest action and adds the viewed user's id. Without this call, the default
     * action is used and no userId is sent.
     */
    public FollowerRequest other(String userId) {
        action="/new/followers/guest";
        appendParam("userId", userId);  //要查看人的userId
        return this;
    }
}
