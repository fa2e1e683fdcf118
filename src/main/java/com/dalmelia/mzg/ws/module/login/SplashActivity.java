/*
 * Launch screen that waits for the user agreement, tries an automatic login and falls back to a
 * tourist session before sending the user on. onWmCreate starts the React Native context, then
 * runs init at once or waits for onClickAgree from the agreement dialog. init logs in with an
 * empty location when neither location permission is granted and otherwise calls location(), which
 * only includes a location when both are granted. goLogin chains LoginRequest and, on its failure,
 * OpenTouristRequest; enter(JSONObject) reads the splash-ad switch, and enter(boolean) opens the
 * main, guide, notification or cover screen and finishes. canJump, mForceGoMain and showAdType
 * coordinate onResume with ad display.
 */
package com.dalmelia.mzg.ws.module.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.SysInfoUtils;
import com.dalmelia.frame.activity.WmFirstActivity;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.login.LoginMarketRequest;
import com.dalmelia.mzg.core.http.login.LoginRequest;
import com.dalmelia.mzg.core.http.login.OpenTouristRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.SystemSettingManager;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.dialog.AgreementDialog;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.MarketUtils;
import com.dalmelia.mzg.ws.utils.notification.NotificationStartActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends WmFirstActivity implements AgreementDialog.OnClickAgreeDialogListener {

    private View ivSplash;
    private boolean isAgree;
    /**
     * The same code is checked in onRequestPermissionsResult to recognise this screen's permission
     * request.
     */
    private final int mRequestCode = Constants.PermissionCode.REQUEST_PERMISSIONS;
    /**
     * showFirstPermissionDialog requests all three permissions together; initPermission checks
     * which of them are still missing.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * This preference table and key record that the permission dialog has been shown once. Only
     * the key's presence is checked, and the stored value is "1".
     */
    private final String FIRST_PERMISSION_TABLE = "permissionTable";
    private final String FIRST_PERMISSION = "firstPermission";

    @Override
    protected void setWindowStatusBarColor() {
        StatusBarUtil.transparencyBar(this);
    }


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        try {
            // The React context is built in the background only if creation has not started yet.
            // Any exception is reported to analytics and startup continues.
            ReactNativeHost reactNativeHost = getReactNativeHost();
            ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
            if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                reactInstanceManager.createReactContextInBackground();
            }
        } catch (Exception e) {
            MobclickAgent.reportError(getApplicationContext(), e);
        }
        // The agreement flag is persisted, so init runs either here or later from onClickAgree
        // once the user accepts.
        isAgree = SharePrefrenceManager.getInstance().getAgreeUserAgreement(this);
        if (isAgree) {
            init();
        } else {
            //未同意用户协议时，弹出用户协议和隐私协议
            showAgreementDialog();
        }
    }

    private void showAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.setActivity(this);
        dialog.setClickAgreeDialogListener(this);
        dialog.show(getSupportFragmentManager(),"agreementDialog");
    }

    /**
     * canJump is a two-step gate: the first next() call only sets it, and a second call moves on.
     * onPause clears it again.
     */
    public boolean canJump;
    private boolean needLogin = true;
    private boolean showSplashAd = false;

    private static final int AD_TIME_OUT = 3000;
    private View gdtContainer;
    private ViewGroup gdtSplashAdContainer;
    private View ttContainer;
    private FrameLayout ttSplashAdContainer;
    /**
     * 128 dp converted to pixels for the current screen density.
     */
    private int bottomViewHeight = ContextUtils.dip2px(128);
    private int screenHeight;
    private int adViewHeight;
    private int showAdType = 0;

    private void initGDT() {
        gdtContainer = findViewById(R.id.gdt_container);
        gdtSplashAdContainer = findViewById(R.id.gdt_splash_ad_container);
    }

    public void showGDTSplashAd() {
        showSplashAd = true;
        ivSplash.setVisibility(View.GONE);
        gdtContainer.setVisibility(View.VISIBLE);
    }

    private void loadGDTSplashAd() {
    }

    public void next() {
        // For example, if canJump is false, next() sets it to true and returns; the following call
        // then runs goNextActivity.
        if (canJump) {
            goNextActivity();
        } else {
            canJump = true;
        }
    }

    public void showTTSplashAd() {
        showSplashAd = true;
        ivSplash.setVisibility(View.GONE);
        ttContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        // With ad type 1, a resume after the activity has been stopped once goes straight to
        // goNextActivity.
        if (showAdType == 1 && mForceGoMain) {
            goNextActivity();
        }
        super.onResume();
        // For other types, a resume that finds canJump already true calls next(), which then moves
        // on. Because onPause clears the flag, an ordinary pause and resume only sets it again.
        if (showAdType != 1) {
            if (canJump) {
                next();
            }
            canJump = true;
        }
    }

    private boolean mForceGoMain;

    @Override
    protected void onStop() {
        super.onStop();
        // mForceGoMain is read only in onResume, and only when showAdType is 1.
        mForceGoMain = true;
    }

    private void initPermission() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(SplashActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // The first-permission dialog is shown only when some permission is missing and the key
        // has never been stored; every other case goes straight to location().
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            SharePrefrenceManager sharePrefrence = new SharePrefrenceManager(this, FIRST_PERMISSION_TABLE);//读取是否是第一次打开权限框
            if (!sharePrefrence.contain(FIRST_PERMISSION)) {//是第一次打开权限框
                showFirstPermissionDialog(true);
            } else {
                location();
            }
        } else {
            location();
        }
    }

    private void showFirstPermissionDialog(boolean islocation) {
        // On confirm, all three permissions are requested, not only the missing ones, and the key
        // is stored so the dialog is not shown again. The answer arrives in
        // onRequestPermissionsResult.
        Dialog dialog = DialogUtil.getPermissionDialog(context, true, new DialogUtil.DialogOnclickInterface() {
            @Override
            public void onClick() {
                ActivityCompat.requestPermissions(SplashActivity.this, permissions, mRequestCode);
                SharePrefrenceManager sharePrefrence = new SharePrefrenceManager(SplashActivity.this, FIRST_PERMISSION_TABLE);
                sharePrefrence.put(FIRST_PERMISSION, "1");
            }
        });
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The window width is set to 260 dp in pixels after show() and then applied with
        // setAttributes.
        p.width = ContextUtils.dip2px(260);
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    private void init() {
        ivSplash = findViewById(R.id.ivSplash);
        // The version name is stored in AppRuntime before any login request is sent.
        AppRuntime.versionName = SysInfoUtils.getVersionName(this);
        // Login starts with an empty location only when both permissions are denied. If just one
        // is granted, location() also ends in goLogin("") because it needs both.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            goLogin("");
        } else {
            location();
        }
        // Both paths into init come after agreement, so isAgree is true here and X5 setup runs.
        if (isAgree) {
            initQbSdk();
        }
    }

    private void initQbSdk() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    private void location() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
            LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {

                @Override
                public void onLocationSuccess(CustomLocation location) {
                    // The location is saved to AppRuntime before login, so the tourist fallback in
                    // goLogin can derive a city code from it.
                    AppRuntime.setLocation(location);
                    // The location is sent as longitude and latitude strings joined by joinSep
                    // with "|".
                    goLogin(StringUtils.joinSep("|", String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())));
                }

                @Override
                public void onLocationFailure(int code, String msg) {
                    goLogin("");

                }
            }, this);
        } else {
            goLogin("");
        }
    }

    private void goLogin(String location) {
        // 先进行登录
        LoginRequest loginRequest = new LoginRequest(this);
        loginRequest.autoToast(false);
        loginRequest.setLocation(location).execute(new AbsRequest.Callback<JSONObject>() {

            @Override
            public void onSuccess(int code, JSONObject result) {
                // The account's phone number, nickname and avatar are sent with no callback, so
                // the next steps do not wait for this request.
                LoginMarketRequest loginMarketRequest = new LoginMarketRequest(context);
                loginMarketRequest.setTokenInfo(AccountProvider.getInstance().getAccount().getPhonenum(),
                        AccountProvider.getInstance().getAccount().getNickname(),
                        AccountProvider.getInstance().getAccount().getAvatar());
                loginMarketRequest.execute();
                // needLogin must be cleared before enter, so that enter(!needLogin) passes true
                // and avoids CoverActivity.
                needLogin = false;
                enter(result);
                // This runs after enter has already called finish; the server time from the login
                // response is still recorded.
                SystemSettingManager.getInstance().setServiceLoginSystemTime(result.getLong("systemTime"));
            }

            @Override
            public void onFailure(int code, JSONObject result, String message) {
                String deviceId = "";
                // The device id is read only after the user has agreed; otherwise an empty string
                // is sent.
                if (isAgree) {
                    deviceId = MarketUtils.getDeviceId(SplashActivity.this);
                }
                CustomLocation location = AppRuntime.getLocation();
                // cityCode stays empty when no location was saved or no City matches its city
                // name.
                String cityCode = "";
                if (location != null) {
                    String cityName = location.getCity();
                    City city = Cities.getInstance().getCity(cityName, SplashActivity.this);
                    if (city != null) {
                        cityCode = city.getCity();
                    }
                }
                new OpenTouristRequest(SplashActivity.this)
                        .setDeviceId(deviceId, cityCode)
                        .execute(new AbsRequest.Callback<JSONObject>() {

                            @Override
                            public void onSuccess(int code, JSONObject result) {
                                // needLogin is still true on this path because only a successful
                                // login clears it, so every route from here ends in CoverActivity.
                                if (result.containsKey("mode")) {
                                    result.getIntValue("mode");
                                    needLogin = true;
                                }
                                enter(result);
                            }


                            @Override
                            public void onFailure(int code, JSONObject result, String message) {
                                // A failed tourist request also goes to the cover screen through
                                // enter(false).
                                enter(false);
                            }
                        });
            }
        });
    }

    private void enter(JSONObject result) {
        // Types 1 and 2 go through loadSplashAd; any other value, including the 0 returned for
        // missing keys, goes straight to enter(!needLogin).
        int splashAdType = getSplashAdType(result);
        switch (splashAdType) {
            case 1:
            case 2:
                loadSplashAd(splashAdType);
                break;
            default:
                enter(!needLogin);
                break;
        }
    }

    private void loadSplashAd(int splashType) {
        // The type is recorded for onResume, and both cases then continue at once through
        // goNextActivity.
        this.showAdType = splashType;
        switch (splashType) {
            case 1:
                goNextActivity();
                break;
            case 2:
                loadGDTSplashAd();
                goNextActivity();
                break;
        }
    }

    private int getSplashAdType(JSONObject result) {
        // For example, {"adOnOff":{"splashAdType":{"open":2}}} returns 2, and a response missing
        // any of these levels returns 0.
        if (result.containsKey("adOnOff")) {
            JSONObject adOnOff = result.getJSONObject("adOnOff");
            if (adOnOff != null) {
                if (adOnOff.containsKey("splashAdType")) {
                    JSONObject splashAdType = adOnOff.getJSONObject("splashAdType");
                    if (splashAdType.containsKey("open")) {
                        return splashAdType.getIntValue("open");
                    }
                }
            }
        }
        return 0;
    }

    public void goNextActivity() {
        enter(!needLogin);
    }

    void enter(boolean show) {
        // When show is true, a launch from a notification opens MainActivity and then the
        // notification's target. Otherwise MainActivity opens if a splash ad was shown, else
        // GuideActivity. When show is false, CoverActivity opens. The splash screen finishes in
        // every case.
        if (show) {
            if (isStartActivityByNotification()) {
                MainActivity.startActivity(this);
                startActivityByNotification();
            } else {
                if (showSplashAd) {
                    MainActivity.startActivity(context);
                } else {
                    GuideActivity.startActivity(context);
                }
            }
        } else {
            CoverActivity.startActivity(this);
        }
        finish();
    }

    private boolean isStartActivityByNotification() {
        Intent intent = getIntent();
        if (intent != null) {
            // A launch counts as coming from a notification when the intent carries a non-null
            // "info" extra.
            Serializable info = intent.getSerializableExtra("info");
            if (info != null) {
                return true;
            }
        }
        return false;
    }

    private void startActivityByNotification() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable info = intent.getSerializableExtra("info");

            // Only a HashMap payload with a non-empty "form" string is forwarded to the target
            // screen.
            if (info != null && info instanceof HashMap) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) info;
                if (hashMap != null && hashMap.containsKey("form") && !TextUtils.isEmpty((String) hashMap.get("form"))) {
                    NotificationStartActivity.jumpToTargetActivity(hashMap, context);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//同意了权限申请

                } else {//拒绝了权限申请

                }
            }
            // location() checks the permissions again itself, so startup continues whether the
            // user granted or denied them.
            location();
        }
    }

    @Override
    public void onClickAgree() {
        // isAgree must be set before init so that the X5 setup and device-id steps see the
        // agreement.
        isAgree = true;
        init();
    }
}
