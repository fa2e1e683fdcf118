/*
 * Fetches the profile of the user set by setUserId from the community users action and maps the
 * whole "data" object onto a User.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;

/**
 * 获取查看人的个人资料
 */
public class UserInfoRequest extends BaseRequest<User> {

	public UserInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.CommunityApi;
		action = "/new/users";
	}

	public UserInfoRequest setUserId(String userId) {
		appendParam("userId", userId);  //要查看人的userId
		return this;
	}

	@Override
	protected User parse(String json) {
		// A missing "data" gives a null User rather than an exception.
		return JSON.parseObject(json).getObject("data", User.class);
	}
}
