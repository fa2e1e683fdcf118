/*
 * A registration variant of CompleteUserSettingActivity with its own layout. It reads an optional
 * ThirdUserInfo passed under the "thirdinfo" extra, and after a successful submit it opens
 * GuideActivity and closes instead of running the inherited success step.
 */
package com.dalmelia.mzg.ws.module.user;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.login.GuideActivity;

public class RegisterUserSettingActivity extends CompleteUserSettingActivity {
    private ThirdUserInfo info;

    /**
     * The extra is added only when info is non-null; otherwise getSerializableExtra returns null
     * in initData.
     */
    public static void startActivity(Context context, ThirdUserInfo info) {
        Intent intent = new Intent(context, RegisterUserSettingActivity.class);
        if (info != null) {
            intent.putExtra("thirdinfo", info);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        info = (ThirdUserInfo) getIntent().getSerializableExtra("thirdinfo");
    }

    /**
     * Does not call super, so the inherited success step does not run here.
     */
    @Override
    protected void submitSucc() {
        GuideActivity.startActivity(context);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting_register;
    }
}
