/*
 * Launches the "SuperMember" React Native screen: startActivity builds an explicit Intent, runs
 * the props map through the inherited toIntent helper, then starts it from the context.
 */
package com.dalmelia.mzg.ws.react.activity.market.membership;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class SuperMemberActivity extends BaseReactActivity {

	public static void startActivity(Context context, ReadableMap props) {
		Intent intent = new Intent(context, SuperMemberActivity.class);
		toIntent(intent, props);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "SuperMember";
	}
}
