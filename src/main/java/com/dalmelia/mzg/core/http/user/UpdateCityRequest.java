/*
 * Updates the user's province, city and, when given, area through the user update request. It then
 * copies the province and city the server reports as changed into the cached Account from
 * AccountProvider and returns that same object.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.User;

public class UpdateCityRequest extends UpdateUserRequest {

	public UpdateCityRequest(Context context) {
		super(context);
	}
	
	public UpdateCityRequest setCity(City city) {
		// A null city sends no location fields. Area is added only when the county exists and its
		// country value is non-empty.
		if (city != null) {
			updateUserInfo("province", city.getProvince());
			updateUserInfo("city", city.getCity());
			if (city.getCounty() != null && !TextUtils.isEmpty(city.getCounty().getCountry()))
				updateUserInfo("area", city.getCounty().getCountry());
		}
		return this;
	}
	
	@Override
	protected User parse(String json) {
		// The cached account is changed in place, so every holder of it sees the new location, but
		// the area is not copied back. This needs a non-null account and data.changedData in the
		// response.
		Account acc = AccountProvider.getInstance().getAccount();
		JSONObject obj = JSON.parseObject(json);
		JSONObject changedData = obj.getJSONObject("data").getJSONObject("changedData");
		acc.setProvince(changedData.getString("province"));
		acc.setCity(changedData.getString("city"));
		return acc;
	}

}
