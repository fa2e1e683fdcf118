/*
 * Opens the ChatPay React Native page for a receiving user. The user's id, display name and avatar
 * are packed into one Bundle, and that Bundle travels as the single intent extra info.
 */
package com.dalmelia.mzg.ws.react.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ChatPayActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "ChatPay";
    }

    /**
     * receiveUser must be non-null, because every field is read from it before the intent is
     * built.
     */
    public static void startActivity(final Context context, User receiveUser) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", receiveUser.getId());
        String nickname = receiveUser.getNickname();
        // The anonymity is appended in full-width parentheses only when it is non-empty. For
        // example, nickname A with anonymity B gives A（B）, and an empty anonymity leaves A
        // unchanged.
        if (!TextUtils.isEmpty(receiveUser.getAnonymity())) nickname = nickname + "（" + receiveUser.getAnonymity() + "）";
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", receiveUser.getAvatar());
        Intent intent = new Intent(context, ChatPayActivity.class);
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
