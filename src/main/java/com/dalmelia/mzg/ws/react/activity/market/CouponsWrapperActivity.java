/*
 * Opens the "CouponsWrapper" React Native component: startActivity builds an explicit Intent, runs
 * the props map through the inherited toIntent helper, then starts the activity from the context.
 */
package com.dalmelia.mzg.ws.react.activity.market;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class CouponsWrapperActivity extends BaseReactActivity {

	public static void startActivity(Context context, ReadableMap props) {
		Intent intent = new Intent(context, CouponsWrapperActivity.class);
		toIntent(intent, props);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "CouponsWrapper";
	}
}
