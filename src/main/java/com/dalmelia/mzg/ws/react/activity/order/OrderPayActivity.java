/*
 * Launches the "OrderPay" React Native screen either with a props map run through the inherited
 * toIntent helper or with a single "skus" string extra.
 */
package com.dalmelia.mzg.ws.react.activity.order;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class OrderPayActivity extends BaseReactActivity {

	public static void startActivity(Context context, ReadableMap props) {
		Intent intent = new Intent(context, OrderPayActivity.class);
		toIntent(intent, props);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, String skus) {
		Intent intent = new Intent(context, OrderPayActivity.class);
		intent.putExtra("skus", skus);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "OrderPay";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
