package com.dalmelia.mzg.ws.module.chat;

import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.base.BaseActivity;

/**
 * Opened from a chat notification once the app has started: opens the chat with the sender
 * ("userId") above the message list, so going back from the chat lands on the conversations, then
 * closes itself.
 */
public class StartByNotificationConversationActivity extends BaseActivity {

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        Intent conversations = new Intent(context, ConversationActivity.class);
        Intent chat = new Intent(context, ChatActivity.class);
        chat.putExtra("userId", getIntent().getStringExtra("userId"));
        startActivities(new Intent[]{conversations, chat});
        finish();
    }
}
