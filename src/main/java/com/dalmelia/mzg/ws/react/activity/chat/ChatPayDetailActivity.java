/*
 * Shows the ChatPayDetail React Native page for one order. The order id is passed as the intent
 * extra orderId.
 */
package com.dalmelia.mzg.ws.react.activity.chat;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * @ 付款详情
 */

public class ChatPayDetailActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "ChatPayDetail";
    }

    public static void startActivity(final Context context, String orderId) {
        Intent intent = new Intent(context, ChatPayDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

}
