/*
 * Launches the "RecommendLike" React Native screen, a status-bar-aware activity, through a bare
 * explicit Intent with no extras.
 */
package com.dalmelia.mzg.ws.react.activity.mine;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class RecommendLikeActivity extends StatusBarReactActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, RecommendLikeActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getMainComponentName() {
		return "RecommendLike";
	}
}
