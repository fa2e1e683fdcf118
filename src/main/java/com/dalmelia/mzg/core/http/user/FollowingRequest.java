/*
 * Lists followed users. For the default own list, parse also caches the raw "data" text in the
 * "login" preferences and loads the parsed list into AccountProvider. Calling other switches to
 * another user's list and turns off both side effects.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Follow;

import java.util.List;

/**
 * 获取我的关注列表
 */
public class FollowingRequest extends BaseListRequest<Follow> {

    /**
     * True until other is called. It decides whether parse writes the cache and AccountProvider.
     */
    private boolean mine = true;

    public FollowingRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/followings";
    }

    public FollowingRequest other(String userId) {
        action="/new/followings/guest";
        appendParam("userId", userId);  //要查看人的userId
        mine = false;
        return this;
    }

    @Override
    protected List<Follow> parse(String json) {
        String data = JSON.parseObject(json).getString("data");
        if (mine) {
            //缓存一份我的关注列表
            SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("login",Context.MODE_PRIVATE);
            // commit writes synchronously, so the cache is stored before parsing continues.
            sp.edit().putString("followings", data).commit();
        }
        // The cache keeps the raw text, while AccountProvider gets the list built by the base
        // parser.
        List<Follow> list = super.parse(json);
        if (mine) {
            AccountProvider.getInstance().initFollowings(list);
        }
        return list;
    }
}
