/*
 * List adapter for users with products that gives each row one of three view types: 2 for items
 * that also carry a banner, 1 for users whose isBao() is true, 0 otherwise.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;

import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.model.UserWithProductsAndBanner;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;

import java.util.ArrayList;

/**
 * 刺青师列表适配器
 */
public class TattooerAdapter extends BaseSimpleAdapter<UserWithProducts> {

	public TattooerAdapter(Context context, ArrayList data) {
		super(context, null, data);
	}

	@Override
	public int getItemViewType(int position) {
		UserWithProducts item = dataList.get(position);
		if (item instanceof UserWithProductsAndBanner) {
			return 2;
		} else {
			// A null user info falls through to the plain type 0.
			User userInfo = item.getUserInfo();
			if (userInfo != null && userInfo.isBao()) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
