package com.dalmelia.mzg.ws.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.utils.NotificationUtil;
import com.dalmelia.mzg.ws.utils.notification.NotificationStartActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Hyphenate listener that shows a system notification for incoming messages and refreshes the
 * unread count.
 */
public class HuanxinMessageListener implements EMMessageListener {
    private Context context;

    public HuanxinMessageListener(Context context){
        this.context = context;
    }

	@Override
	public void onMessageReceived(List<EMMessage> messageList) {
        // No notification is shown while ChatActivity is the current activity.
        if(!notNeedToastNotification()) {
            if (messageList != null && messageList.size() > 0) {
                // Only the first message of a batch produces a notification. The others only
                // affect the unread count.
                EMMessage message = messageList.get(0);
                String userId = message.getFrom();
                String title = message.getStringAttribute("from_nickname", "");
                String digest = EaseCommonUtils.getMessageDigest(message, context);
                Intent intent = createIntent(context, userId);
                NotificationUtil.Notice notice = createNotice(title, digest, intent);
                NotificationUtil.display(notice, context);
            }
        }

        //刷新环信未读消息数
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread, and it runs even when no notification was shown,
                // because the count changes either way.
                JSUnreadMessageCount.unReadMessageCountChange();
            }
        });
	}

    private boolean notNeedToastNotification(){
        Activity currentActivity = AppManager.currentActivity();
        return (currentActivity!=null && (currentActivity instanceof ChatActivity));
    }

    private Intent createIntent(Context context, String userId){
        // Tapping the notification opens NotificationStartActivity, which gets the target class
        // and sender id in the "info" map.
        Intent intent = new Intent(context, NotificationStartActivity.class);
        HashMap<String, Object> info = new HashMap<>();
        info.put("form", "huanxin");
        info.put("className", ChatActivity.class);
        info.put("userId", userId);
        intent.putExtra("info", info);
        return intent;
    }

    private NotificationUtil.Notice createNotice(String title, String content, Intent intent){
        return new NotificationUtil().createNotice(0, title, content, intent);
    }


    @Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageRead(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDelivered(List<EMMessage> message) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}

	@Override
	public void onMessageRecalled(List<EMMessage> messages) {
	}
}
