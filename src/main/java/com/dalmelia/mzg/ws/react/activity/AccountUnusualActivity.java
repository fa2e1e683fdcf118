/*
 * Hosts the "AccountUnusual" React screen and turns the back key into a full sign-out. Inside
 * logout the steps run in a fixed order: logout requests go to the server, the stored cookie is
 * removed, the order-notice executor stops, the account provider logs out, every activity is
 * finished and the splash screen is started.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.login.LogoutMarketRequest;
import com.dalmelia.mzg.core.http.login.LogoutRequest;
import com.dalmelia.mzg.ws.alarm.OrderNoticeExecutor;
import com.dalmelia.mzg.ws.module.login.SplashActivity;

public class AccountUnusualActivity extends BaseReactActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountUnusualActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown, so this screen is not simply closed; the user is
        // signed out instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logout();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void logout() {
        logoutFromServer();
        clearLocalData();
        OrderNoticeExecutor.getInstance().stop();
        AccountProvider.getInstance().logout();
        AppManager.finishAllActivity();
        // Cleared so the next session starts with this runtime flag unset.
        AppRuntime.androidAppStoreTipShowed = false;
        // The splash screen is started after finishAllActivity, still using this activity as the
        // context.
        startActivity(new Intent(this, SplashActivity.class));
    }

    private void logoutFromServer() {
        (new LogoutRequest(this)).execute();
        (new LogoutMarketRequest(this)).execute();
    }

    private void clearLocalData() {
        // Only the "cookie" key of the "Cookie_file" preferences is removed; any other keys in
        // that file stay.
        SharePrefrenceManager cookieManager = new SharePrefrenceManager(this, "Cookie_file");
        cookieManager.remove("cookie");
    }

    @Override
    public String getMainComponentName() {
        return "AccountUnusual";
    }
}
