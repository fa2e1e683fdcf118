package com.dalmelia.mzg.ws.module.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.chat.RNChatActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

/**
 * Chat screen: hosts ChatFragment, which gets this activity's extras as its arguments ("userId",
 * optional "chatType", "nickname", "map" and "noVetted").
 */
public class ChatActivity extends EaseBaseActivity {

    private ChatFragment chatFragment;
    private String toChatUsername;

    /**
     * Opens the chat with the user. With closeHX == 1 the React chat screen opens instead; after
     * a Huanxin login error a dialog asks first, as ConversationActivity does.
     */
    public static void startActivityWithDialog(Context context, User user) {
        startActivityWithDialog(context, user, null);
    }

    /**
     * map is a JSON string of a special-price offer, sent as a price message once the chat opens.
     */
    public static void startActivityWithDialog(final Context context, final User user, final String map) {
        if (AppRuntime.closeHX == 1) {
            RNChatActivity.startActivity(context, user.getId(), user.getNickname());
        } else if (AppRuntime.getHuanxinLoginError() == null || AppRuntime.getHuanxinLoginError().getCode() == 0) {
            startActivity(context, user, map);
        } else {
            DialogUtil.showHuanxinDialog(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(context, user, map);
                }
            });
        }
    }

    /**
     * Opens the chat with the customer service account.
     */
    public static void startKeFuActivity(Context context) {
        User user = new User();
        user.setId(AppRuntime.getCsID());
        startActivityWithDialog(context, user);
    }

    /**
     * Opens a group chat.
     */
    public static void startActivityGroup(Context context, String groupId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EaseConstant.EXTRA_USER_ID, groupId);
        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
        context.startActivity(intent);
    }

    private static void startActivity(Context context, User user, String map) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EaseConstant.EXTRA_USER_ID, user.getId());
        if (!TextUtils.isEmpty(user.getNickname())) {
            intent.putExtra("nickname", user.getNickname());
        }
        if (!TextUtils.isEmpty(map)) {
            intent.putExtra("map", map);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    /**
     * A chat with another user replaces this one; the same user keeps the open screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String username = intent.getStringExtra(EaseConstant.EXTRA_USER_ID);
        if (username != null && !username.equals(toChatUsername)) {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
    }
}
