/*
 * Shows the ChatHistoryContactList React Native page. It is opened through a bare explicit intent,
 * so nothing is passed in from native code.
 */
package com.dalmelia.mzg.ws.react.activity.chat;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * @ 历史聊天联系人列表
 */

public class ChatHistoryContactListActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "ChatHistoryContactList";
    }

    public static void startActivity(final Context context) {
        context.startActivity(new Intent(context, ChatHistoryContactListActivity.class));
    }

}
