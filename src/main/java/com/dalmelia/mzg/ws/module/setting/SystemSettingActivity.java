/*
 * Hosts a React screen: startActivity launches it, and getMainComponentName supplies the component
 * name PersonalSet to the React base activity.
 */
package com.dalmelia.mzg.ws.module.setting;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SystemSettingActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "PersonalSet";
    }
}
