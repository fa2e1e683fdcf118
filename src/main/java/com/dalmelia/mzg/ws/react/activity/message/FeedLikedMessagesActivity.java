/*
 * Shows the "FeedLikedMessages" React Native screen on top of the reply-notice list activity, and
 * on reading notices clears the liked counter and re-broadcasts the remaining unread totals.
 */
package com.dalmelia.mzg.ws.react.activity.message;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.community.message.ListFeedReplyNoticeActivity;

public class FeedLikedMessagesActivity extends ListFeedReplyNoticeActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, FeedLikedMessagesActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void readNotice() {
		setDateToSharedPreferences("zanAndLikeCount", 0);
		int consultationCount = getDateToSharedPreferences("consultationCount");
		int commentAndAtCount = getDateToSharedPreferences("commentAndAtCount");
		int customerManagementCount = getDateToSharedPreferences("customerManagementCount");
		ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC, consultationCount + commentAndAtCount + customerManagementCount, 0L, null);
		ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC_REPLY, commentAndAtCount, 0L, null);
	}

	@Override
	public String getMainComponentName() {
		return "FeedLikedMessages";
	}
}
