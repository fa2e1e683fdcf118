/*
 * Launches the "MarketToOrder" React Native screen either from a props map via the inherited
 * toIntent helper or from a single skus string.
 */
package com.dalmelia.mzg.ws.react.activity.order;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class MarketToOrderActivity extends BaseReactActivity {

	public static void startActivity(Context context, ReadableMap props) {
		Intent intent = new Intent(context, MarketToOrderActivity.class);
		toIntent(intent, props);
		context.startActivity(intent);
	}
	
	/**
	 * The String overload sets exactly one extra, "skus", and skips props conversion.
	 */
	public static void startActivity(Context context, String skus) {
		Intent intent = new Intent(context, MarketToOrderActivity.class);
		intent.putExtra("skus", skus);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "MarketToOrder";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
