/*
 * Opens the "LikedTab" React Native screen through a bare explicit Intent; no props or extras are
 * passed to the component.
 */
package com.dalmelia.mzg.ws.react.activity.mine;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class LikedTabActivity extends BaseReactActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, LikedTabActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "LikedTab";
	}
}
