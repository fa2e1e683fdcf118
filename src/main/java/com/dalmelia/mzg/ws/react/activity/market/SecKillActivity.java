/*
 * Opens the "SecKill" React Native screen: startActivity builds an explicit Intent, hands props to
 * the inherited toIntent helper, then launches it from the context given.
 */
package com.dalmelia.mzg.ws.react.activity.market;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class SecKillActivity extends BaseReactActivity {

	public static void startActivity(Context context, ReadableMap props) {
		Intent intent = new Intent(context, SecKillActivity.class);
		toIntent(intent, props);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "SecKill";
	}
}
