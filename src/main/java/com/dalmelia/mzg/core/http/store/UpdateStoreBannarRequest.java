/*
 * Narrows the store update to the top banner: setBannar posts the value under topBanner, and parse
 * returns the server's data.changedData.topBanner string instead of the raw body.
 */
package com.dalmelia.mzg.core.http.store;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class UpdateStoreBannarRequest extends UpdateStoreRequest{
	
	public UpdateStoreBannarRequest(Context context) {
		super(context);
	}

	public UpdateStoreBannarRequest setBannar(String bannar) {
		this.updateStoreInfo("topBanner", bannar);
		return this;
	}

	@Override
	protected String parse(String data) {
		JSONObject json = JSON.parseObject(data);
		return json.getJSONObject("data").getJSONObject("changedData").getString("topBanner");
	}

}
