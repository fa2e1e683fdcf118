/*
 * Gathers small native helpers for JavaScript under "NativeUtils": launching WeChat, opening the
 * dialer, making the status bar transparent, reporting values held in AppRuntime, returning the
 * device id and asking for location permission. Values go back through promises as strings or JSON
 * text. The other methods act on the current activity and return nothing.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.module.TabsFragment;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.LaunchThirdAppUtil;
import com.dalmelia.mzg.ws.utils.MarketUtils;

public class NativeUtilsModule extends ReactContextBaseJavaModule {

    public NativeUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeUtils";
    }

    @ReactMethod
    public void openWeixin(){
        LaunchThirdAppUtil.launchWeixinApp(getCurrentActivity());
    }

    @ReactMethod
    public void callWithPhoneNumber(String phone) {
        // Null or empty numbers stop here with a toast, and no dialer opens.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showCommonSafe(getCurrentActivity(), "该号码无效");
            return;
        }
        try {
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // any exception, such as no app handling the intent, is reported by the toast below.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showCommonSafe(getCurrentActivity(), "本功能没有系统权限");
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void transparencyBar(){
        // React methods run off the main thread, and the status bar belongs to the window, so the
        // change is posted to the main thread.
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.transparencyBar(getCurrentActivity());
            }
        });
    }

    /**
     * 返回课堂是否有变更
     */
    @ReactMethod
    public void tattooClassUpdate(Promise promise) {
        // Example: ketangNewArrival 5 against a tip count of 3 gives "1"; 3 against 3, or any
        // lower value, gives "0".
        String needUpdate = AppRuntime.ketangNewArrival > TabsFragment.getFoundTipCount() ? "1" : "0";
        promise.resolve(needUpdate);
    }

    /**
     * 返回申诉的客服微信号
     */
    @ReactMethod
    public void getAppealKefuWX(Promise promise) {
        promise.resolve(AppRuntime.appealKefuWX);
    }

    /**
     * 返回登录信息
     */
    @ReactMethod
    public void updateState(Promise promise){
        JSONObject jsonObject = new JSONObject();
        // When no login info exists, an empty Object goes under "app", so the key is present
        // either way.
        if (AppRuntime.loginInfo != null) {
            jsonObject.put("app", AppRuntime.loginInfo);
        }else {
            jsonObject.put("app", new Object());
        }
        promise.resolve(jsonObject.toJSONString());
    }

    /**
     * 获取设备id
     */
    @ReactMethod
    public void getDeviceId(Promise promise){
        promise.resolve(MarketUtils.getDeviceId(getCurrentActivity()));
    }

    /**
     * 获取地理位置权限
     */
    @ReactMethod
    public void getLocationAuth(){
        // The request is made only when fine or coarse location is missing. The explanation dialog
        // and the system request start together. The result reaches the activity under
        // REQUEST_PERMISSIONS_LOCATION_1, not JavaScript.
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            DialogUtil.showSingleAlertDialogLocation(getCurrentActivity());
            ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_1);

        }
    }
}
