/*
 * Opens the Chat React Native page, which extends StatusBarReactActivity. Three launchers exist:
 * one starts the page with no extras, and the other two attach the peer's userId and, optionally,
 * a nickname.
 */
package com.dalmelia.mzg.ws.react.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * @ 聊天
 */

public class RNChatActivity extends StatusBarReactActivity {
    @Override
    public String getMainComponentName() {
        return "Chat";
    }

    public static void startActivity(final Context context) {
        context.startActivity(new Intent(context, RNChatActivity.class));
    }
    public static void startActivity(final Context context, String userId, String nick) {
        Intent intent = new Intent(context, RNChatActivity.class);
        intent.putExtra("userId", userId);
        // The nickname extra is added only when nick is non-empty, so the page must handle a
        // missing nickname.
        if (!TextUtils.isEmpty(nick)) intent.putExtra("nickname", nick);
        context.startActivity(intent);
    }
    /**
     * Puts exactly the same extras as the two-argument overload: userId, plus nickname when it is
     * non-empty.
     */
    public static void startActivity(final Context context, String userId, String nick, String tuiUserId) {
        Intent intent = new Intent(context, RNChatActivity.class);
        intent.putExtra("userId", userId);
        if (!TextUtils.isEmpty(nick)) intent.putExtra("nickname", nick);
        context.startActivity(intent);
    }

}
