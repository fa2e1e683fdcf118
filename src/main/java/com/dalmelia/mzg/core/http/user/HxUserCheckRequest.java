/*
 * Checks a user before messaging them and returns a CheckUser. The result combines the user read
 * from "data", an optional "isAllow" object and a cancel flag. As a side effect, several fields of
 * the same "data" object are written to the "wxAbout" preferences, replacing earlier values on
 * each call. Set the target with setUserId before sending.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.chatHistory.CheckUser;

public class HxUserCheckRequest extends BaseRequest<CheckUser> {

	public HxUserCheckRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/new/hxMsg/send/message/userInfo/check";
	}

	public HxUserCheckRequest setUserId(String userId) {
		appendParam("userId", userId);
		return this;
	}

	@Override
	protected CheckUser parse(String json) {
		JSONObject obj = JSON.parseObject(json);
		JSONObject data = obj.getJSONObject("data");
		// The same "data" object is also mapped directly onto a User. data is used below without a
		// null check, so a response lacking it throws.
		User reciver = obj.getObject("data", User.class);
		JSONObject allowObj = null;
		// isAllow is kept only when it is a JSON object. A missing key, a scalar or an array
		// leaves it null.
		if(data.containsKey("isAllow"))
			if(data.get("isAllow") instanceof JSONObject)
				allowObj = data.getJSONObject("isAllow");

		// Preferences are written before the result is built, so they change even if the caller
		// ignores the result.
		saveWxAbout(data);

		CheckUser result = new CheckUser();
		result.setUser(reciver);
		result.setIsAllow(allowObj);
		// Only a cancel value of exactly 1 sets cancel. A missing key, 0 or any other number gives
		// false.
		if(data.containsKey("cancel") && data.getIntValue("cancel") == 1) {
			result.setCancel(true);
		}else {
			result.setCancel(false);
		}
		return result;
	}

	//保存微信一些状态
	private void saveWxAbout(JSONObject data) {
		// Each missing key gets a default of an empty string or 0, so values from an earlier
		// response are overwritten rather than kept. Example: data {"userId":"a","limitWx":3}
		// stores wxNum "", remainGetWx 0, limitWx 3, v 0 and needChangeWx 0.
		String userId = data.containsKey("userId")?data.getString("userId"):"";
		String wxNum = data.containsKey("wxNum")?data.getString("wxNum"):"";
		int remainGetWx = data.containsKey("remainGetWx")?data.getIntValue("remainGetWx"):0;
		int limitWx = data.containsKey("limitWx")?data.getIntValue("limitWx"):0;
		int v = data.containsKey("v")?data.getIntValue("v"):0;
		int needChangeWx = data.containsKey("needChangeWx")?data.getIntValue("needChangeWx"):0;
		saveWxAbout(userId, wxNum,remainGetWx, limitWx,v,needChangeWx);
	}



	/**
	 * All six values go through one editor. apply updates the in-memory preferences at once and
	 * writes them to disk asynchronously.
	 */
	private void saveWxAbout(String userId,String wxNum,int remainGetWx,int limitWx,int v,int needChangeWx) {
		SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("wxAbout", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("userId", userId);
		edit.putString("wxNum", wxNum);
		edit.putInt("remainGetWx", remainGetWx);
		edit.putInt("limitWx", limitWx);
		edit.putInt("v", v);
		edit.putInt("needChangeWx", needChangeWx);
		edit.apply();
	}

}
