/*
 * Reuses the parent identity picker for a user who is already logged in. Instead of registering,
 * submit sends only the chosen sector through UpdateSectorRequest; on success it opens the next
 * screen for that sector and finishes. startActivity passes no extras, so the parent's info and
 * registerInfo stay null and are not used on this path. The back key does not close this screen.
 */
package com.dalmelia.mzg.ws.module.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.core.http.login.UpdateSectorRequest;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.ws.module.user.ChangeSectorUserSettingActivity;
import com.dalmelia.mzg.ws.module.user.FanTattooInfoActivity;

/**
 * 登录后选择用户身份
 */
public class SelectIdentityAfterLoginActivity extends SelectIdentityActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectIdentityAfterLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void submit() {
        LCEManager.getInstance().start();
        new UpdateSectorRequest(context)
                .setSector(sector)
                .execute(new AbsRequest.Callback<Void>() {

                    @Override
                    public void onSuccess(int code, Void result) {
                        LCEManager.getInstance().success();
                        // This call resolves to this class's own private goNextPager, not the
                        // parent's.
                        goNextPager(sector);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, JSONObject result, String message) {
                        LCEManager.getInstance().failed();

                    }
                });
    }

    private void goNextPager(int type) {
        // Sector 0 opens FanTattooInfoActivity with no arguments, and any other value opens
        // ChangeSectorUserSettingActivity.
        if (type == 0) {
            FanTattooInfoActivity.startActivity(context);
        } else {
            ChangeSectorUserSettingActivity.startActivity(context);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
