/*
 * Reuses the complete-profile screen and layout for switching identity, changing only what happens
 * after a successful submit.
 */
package com.dalmelia.mzg.ws.module.user;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.login.SplashActivity;

/**
 * 切换身份页面
 */
public class ChangeSectorUserSettingActivity extends CompleteUserSettingActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChangeSectorUserSettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting_register;
    }

    @Override
    protected void submitSucc() {
        // All activities are finished through AppManager before SplashActivity is started from
        // this context.
        AppManager.finishAllActivity();
        startActivity(new Intent(this,SplashActivity.class));
    }
}
