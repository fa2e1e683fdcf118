/*
 * Shows the ChatConversation React Native page. Unlike the plain pages, it extends
 * StatusBarReactActivity and is started with an intent that has no extras.
 */
package com.dalmelia.mzg.ws.react.activity.chat;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * @ 聊天会话列表
 */

public class ChatConversationActivity extends StatusBarReactActivity {
    @Override
    public String getMainComponentName() {
        return "ChatConversation";
    }

    public static void startActivity(final Context context) {
        context.startActivity(new Intent(context, ChatConversationActivity.class));
    }

}
