/*
 * Launches the "CuteHand" React Native screen with a bare explicit Intent; unlike the props-taking
 * launchers, no extras are attached.
 */
package com.dalmelia.mzg.ws.react.activity.mine;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class CuteHandActivity extends BaseReactActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, CuteHandActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "CuteHand";
	}
}
