/*
 * Shows the ChatArticleList React Native page. It is started with a bare explicit intent that
 * carries no extras.
 */
package com.dalmelia.mzg.ws.react.activity.chat;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * @ 聊天文章列表
 */

public class ChatArticleListActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "ChatArticleList";
    }

    public static void startActivity(final Context context) {
        context.startActivity(new Intent(context, ChatArticleListActivity.class));
    }

}
