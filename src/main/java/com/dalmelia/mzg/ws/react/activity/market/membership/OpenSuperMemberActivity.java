/*
 * Launches the "OpenSuperMember" React Native screen: startActivity creates an explicit Intent,
 * hands the props map to the inherited toIntent helper, then starts it from the caller's context.
 */
package com.dalmelia.mzg.ws.react.activity.market.membership;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class OpenSuperMemberActivity extends BaseReactActivity {

	public static void startActivity(Context context, ReadableMap props) {
		Intent intent = new Intent(context, OpenSuperMemberActivity.class);
		toIntent(intent, props);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "OpenSuperMember";
	}
}
