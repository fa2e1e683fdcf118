/*
 * Opens the "ChatUser" React screen for one user, with status-bar handling inherited from
 * StatusBarReactActivity.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ChatUserActivity extends StatusBarReactActivity {


    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, ChatUserActivity.class);
        // userId sits inside a Bundle under the "userInfo" extra, not at the top level of the
        // intent.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        intent.putExtra("userInfo", bundle);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ChatUser";
    }
}
