/*
 * Handles account exit and some settings actions for React Native. logout and notAgree share the
 * same local teardown: remove the stored cookie, stop the order notice executor, log out the
 * account provider, finish all activities and reset the app-store tip flag. logout also starts the
 * server logout requests first and opens the splash screen at the end. The other methods open
 * settings screens, check for updates, start the scanner, and report or clear the cache size.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.login.LogoutMarketRequest;
import com.dalmelia.mzg.core.http.login.LogoutRequest;
import com.dalmelia.mzg.ws.alarm.OrderNoticeExecutor;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.module.setting.AboutActivity;
import com.dalmelia.mzg.ws.module.zxing.CaptureActivity;
import com.dalmelia.mzg.ws.react.activity.BlackListActivity;
import com.dalmelia.mzg.ws.react.activity.ForgetPasswordActivity;
import com.dalmelia.mzg.ws.react.activity.set.LogoutApplyActivity;
import com.dalmelia.mzg.ws.utils.ClickUtil;
import com.dalmelia.mzg.ws.utils.DataCleanManager;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.buglyAutoUpdate.BuglyUtil;

public class LogoutModule  extends ReactContextBaseJavaModule {
    public LogoutModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Logout";
    }


    @ReactMethod
    public void logout() {
        logoutFromServer();
        clearLocalData();
        OrderNoticeExecutor.getInstance().stop();
        AccountProvider.getInstance().logout();
        AppManager.finishAllActivity();
        AppRuntime.androidAppStoreTipShowed = false;
        Intent intent = new Intent(getCurrentActivity(), SplashActivity.class);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void notAgree() {
        // Unlike logout, this sends no server logout and opens no splash screen after finishing
        // the activities.
        clearLocalData();
        OrderNoticeExecutor.getInstance().stop();
        AccountProvider.getInstance().logout();
        AppManager.finishAllActivity();
        AppRuntime.androidAppStoreTipShowed = false;
    }

    @ReactMethod
    public void push(String pageName, ReadableMap data) {
        try {
            // pageName is matched exactly, and an unknown name does nothing. Any exception,
            // including one from a null pageName, is only logged.
            if (pageName.equals("updatePassword")) {
                ForgetPasswordActivity.startActivity(getCurrentActivity(), AccountProvider.getInstance().getAccount().getPhonenum());
            } else if (pageName.equals("blackList")) {
                BlackListActivity.startActivity(getCurrentActivity());
            } else if (pageName.equals("aboutUs")) {
                Intent intent = new Intent(getCurrentActivity(), AboutActivity.class);
                getCurrentActivity().startActivity(intent);
            } else if (pageName.equals("logoutApply")) {
                // Only logoutApply passes data on; the other pages ignore it.
                LogoutApplyActivity.startActivity(getCurrentActivity(), data);
            }
        } catch (Exception e) {
            Log.e("crash", e.getMessage());
        }
    }

    @ReactMethod
    public void upgrade() {
        BuglyUtil.checkUpdate(getCurrentActivity());
    }

    @ReactMethod
    public void clickScan() {
        // Only every fifth tap goes on (ClickUtil); the four before it are ignored.
        if (!ClickUtil.isCanRespondClick()) {
            return;
        }

        // Without camera permission, the scanner is not opened in this call. A dialog is shown and
        // the permission is requested with request code 1.
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(getCurrentActivity(), CaptureActivity.class);
            getCurrentActivity().startActivity(intent);
        } else {
            DialogUtil.showSingleAlertDialogCamera(getCurrentActivity());
            //请求相机权限
            ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        }

    }

    private void logoutFromServer() {
        // Logs out of both the main and the market server. Neither request gets a callback, so
        // failures are not reported.
        new LogoutRequest(getCurrentActivity()).execute();
        //市场登出
        new LogoutMarketRequest(getCurrentActivity()).execute();
    }

    private void clearLocalData() {
        Context context = getCurrentActivity();
        // Only the cookie key of Cookie_file is removed; other values in that file stay.
        SharePrefrenceManager smp = new SharePrefrenceManager(context, "Cookie_file");
        smp.remove("cookie");
    }

    @ReactMethod
    public void getCashSize(Promise promise) {
        try {
            // Any failure resolves with an empty string instead of rejecting.
            promise.resolve(DataCleanManager.getCacheSize(getCurrentActivity()));
        } catch (Exception e) {
            promise.resolve("");
        }
    }

    @ReactMethod
    public void clearCache(Promise promise) {
        try{
            // Resolves with "1" whether or not cleaning threw an exception.
            DataCleanManager.cleanInternalCache(getCurrentActivity());
            promise.resolve("1");
        }catch (Exception e){
            promise.resolve("1");
        }
    }
}
