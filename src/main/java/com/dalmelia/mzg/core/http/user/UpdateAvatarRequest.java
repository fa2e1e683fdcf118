/*
 * Sends a new avatar through the user update request. It returns a new User holding only the
 * avatar echoed back in data.changedData.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.core.model.User;

/**
 * 上传用户头像。
 */
public class UpdateAvatarRequest extends UpdateUserRequest {
	
	public UpdateAvatarRequest(Context context) {
		super(context);
	}

	public UpdateAvatarRequest setAvatar(String avatar) {
		updateUserInfo("avatar", avatar);
		return this;
	}
	
	@Override
	protected User parse(String json) {
		User user = new User();
		// Any missing level along data.changedData throws. All other User fields keep their
		// defaults.
		user.setAvatar(JSON.parseObject(json).getJSONObject("data")
				.getJSONObject("changedData").getString("avatar"));
		return user;
	}
	
	@Override
	public String getToastAction() {
		return "修改头像";
	}
	
}
