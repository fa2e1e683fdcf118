/*
 * Fetches the current authentication status with a GET and reduces the response to one string, the
 * "Authentication" field inside the "data" object.
 */
package com.dalmelia.mzg.core.http.city;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class IsAuthenticationRequest extends BaseRequest<String> {

	public IsAuthenticationRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		method = AsyncHttpHelper.Method.get;
		uri = UrlConfig.Url.Api;
		action = "/V3.0.0/Authentication/info";
	}
	
	@Override
	protected String parse(String jsonObject) {
		// A response without "data" gives null here, so reading "Authentication" on the next line
		// throws a NullPointerException.
		JSONObject jo = JSON.parseObject(jsonObject).getJSONObject("data");
		return jo.getString("Authentication");
	}
	
}
