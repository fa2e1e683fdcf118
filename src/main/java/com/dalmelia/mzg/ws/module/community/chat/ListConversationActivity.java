/*
 * Shows the conversation list. Unlike the chat screen, it sets its layout, looked up by name,
 * directly and without the custom action bar.
 */
package com.dalmelia.mzg.ws.module.community.chat;

import android.os.Bundle;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;

/**
 * @ClassName: ListConversationActivity
 * @Description: 会话列表
 *
 */
public class ListConversationActivity extends BaseActivity {
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(ResourcesUtils.layout("activity_list_conversation"));
    }
}
