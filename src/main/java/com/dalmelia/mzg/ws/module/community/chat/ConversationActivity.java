/*
 * Shows the customer service chat screen under a custom action bar with a back button, a fixed
 * title and the main color. The layout is looked up by name through ResourcesUtils rather than
 * through an R constant.
 */
package com.dalmelia.mzg.ws.module.community.chat;

import android.os.Bundle;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

/**
 * @ClassName: ConversationActivity
 * @Description: 与客服聊天界面
 *
 */
public class ConversationActivity extends BaseActivity{


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(ResourcesUtils.layout("activity_conversation"));

    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("与客服聊天中");
        actionBar.setBackgroundResid(R.color.main_color);
    }
}
