/*
 * Opens the "OrdersWrapper" React Native screen with a bare explicit Intent, overriding the
 * status-bar activity's colour hook.
 */
package com.dalmelia.mzg.ws.react.activity.order;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MarketOrderActivity extends StatusBarReactActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MarketOrderActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getStatusBarColor() {
		return ContextUtils.getColor(R.color.gray_f8);
	}

	@Override
	public String getMainComponentName() {
		return "OrdersWrapper";
	}
}
