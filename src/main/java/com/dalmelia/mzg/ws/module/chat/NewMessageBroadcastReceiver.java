package com.dalmelia.mzg.ws.module.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.utils.NotificationUtil;
import com.dalmelia.mzg.ws.utils.notification.NotificationStartActivity;

import java.util.HashMap;

/**
 * Receiver whose only effect is refreshing the unread message count. It shows no notification.
 */
public class NewMessageBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

		JSUnreadMessageCount.unReadMessageCountChange();

	}

    /**
     * True only when ChatActivity is the current activity.
     */
    private boolean notNeedToastNotification(){
        Activity currentActivity = AppManager.currentActivity();
        return (currentActivity!=null && (currentActivity instanceof ChatActivity));
    }

    /**
     * Unlike the listener's version, this intent puts no "userId" in its "info" map.
     */
    private Intent createIntent(Context context, String userId){
        Intent intent = new Intent(context, NotificationStartActivity.class);
        HashMap<String, Object> info = new HashMap<>();
        info.put("form", "huanxin");
        info.put("className", ChatActivity.class);
        intent.putExtra("info", info);
        return intent;
    }

    private NotificationUtil.Notice createNotice(String title, String content, Intent intent){
        return new NotificationUtil().createNotice(0, title, content, intent);
    }
}
