/*
 * Sets up the full-screen portrait one-key login page on the UMVerifyHelper inherited from
 * BaseUIConfig. configAuthPage first installs a click listener that logs or reacts to the page's
 * event codes. It then replaces any earlier custom layout with one_key_login_port_page, whose
 * close and other-number buttons quit the page and post EventBus strings. Finally it picks one
 * screen orientation and applies it to both the size calculation and the UI builder.
 * OneKeyLoginActivity calls configAuthPage before getLoginToken, so the page opens with this
 * setup.
 */
package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.dalmelia.mzg.ws.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竖屏全屏授权页，含自定义控件和协议二次弹窗
 */
public class FullPortPrivacyConfig extends BaseUIConfig {

    /**
     * Log tag for the click events reported to the page listener below.
     */
    private final String TAG = "全屏竖屏弹窗样式";

    public FullPortPrivacyConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // The SDK reports each page interaction as a string code plus a JSON payload, and the
        // payload is parsed once here so the cases can read isChecked, name and url from it.
        mAuthHelper.setUIClickListener((code, context, json) -> {
            JSONObject jsonObj = null;
            try {
                if (!TextUtils.isEmpty(json)) {
                    jsonObj = new JSONObject(json);
                }
            } catch (JSONException e) {
                // A payload that fails to parse becomes an empty object, so the opt reads below
                // fall back to false or an empty string instead of throwing.
                jsonObj = new JSONObject();
            }
            switch (code) {
                //点击授权页默认返回按钮
                case "700000":
                    Log.e(TAG, "点击了授权页默认返回按钮");
                    // The default back button leaves the SDK page and finishes the hosting
                    // activity directly, without setting a result, whereas the custom close button
                    // below relies on an EventBus message for that.
                    mAuthHelper.quitLoginPage();
                    mActivity.finish();
                    break;
                //点击授权页默认切换其他登录方式
                case "700001":
                    Log.e(TAG, "点击了授权页默认切换其他登录方式");
                    break;
                case "700002":
                    jsonObj.optBoolean("isChecked");
                    break;
                case "700003":
                    Log.e(TAG, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                    break;
                case "700004":
                    Log.e(TAG, "点击协议，name: " + jsonObj.optString("name") + ", url: "
                            + jsonObj.optString("url"));
                    break;
                case "700006":
                    Log.e(TAG, "点击授权页一键登录按钮拉起了授权页协议二次弹窗");
                    break;
                case "700008":
                    Log.e(TAG, "授权页协议二次弹窗点击同意并继续");
                    break;
                case "700009":
                    Log.e(TAG, "点击授权页协议二次弹窗协议");
                    break;
                case "700007":
                    Log.e(TAG, "授权页协议二次弹窗已关闭");
                    break;
            }
        });

        // Both kinds of registered custom views are cleared first, so only the layout added next
        // stays registered when configAuthPage runs again.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.one_key_login_port_page, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Close quits the page and posts closeOneKeyLoginDialog, which
                        // OneKeyLoginActivity.onEventMainThread answers by finishing with no
                        // result set.
                        findViewById(R.id.btn_close).setOnClickListener((view1) -> {
                            mAuthHelper.quitLoginPage();
                            EventBus.getDefault().post("closeOneKeyLoginDialog");
                        });

                        // The other-number link posts bindOtherPhone, which the activity turns
                        // into a result of type 1 with an empty token.
                        findViewById(R.id.tvOther).setOnClickListener((view1 -> {
                            mAuthHelper.quitLoginPage();
                            EventBus.getDefault().post("bindOtherPhone");
                        }));
                    }
                }).build());

        // On API level 26 exactly, the page follows the orientation of the activity behind it; on
        // every other level it is fixed to sensor portrait. The same value feeds updateScreenSize
        // and setScreenOrientation, so the layout sizing matches the orientation applied.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        updateScreenSize(orientation);

        // The privacy dialog is enabled together with auto-login; the 700006 and 700008 events log
        // the dialog being raised from the login button and its agree-and-continue choice. The
        // dialog button reuses the login button's background image.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#018efc"))
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)   //隐藏toast提示
                .setNavColor(Color.parseColor("#ffffff"))
                .setStatusBarColor(Color.parseColor("#ffffff"))
                .setWebViewStatusBarColor(Color.parseColor("#026ED2"))
                .setLightColor(true)
                .setNavReturnHidden(false)
                .setBottomNavColor(0)
                .setWebNavTextSizeDp(20)
                .setSloganHidden(true)
                .setNumFieldOffsetY(160)
                .setNumberSizeDp(25)
                .setNumberColor(Color.parseColor("#0e0f1c"))
                .setAuthPageActIn("out_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnWidth(278)
                .setLogBtnHeight(48)
                .setLogBtnTextSizeDp(15)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("one_key_login_btn_bg_24")
                .setLogBtnOffsetY(234)
                .setPrivacyOffsetY(386)
                .setPrivacyBefore("已阅读并同意")
                .setScreenOrientation(orientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.parseColor("#ffffff"))
                .setPrivacyAlertMaskAlpha(0.1f)
                .setPrivacyAlertWidth(312)
                .setPrivacyAlertHeight(191)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(Color.parseColor("#0e0f1c"))
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.parseColor("#018efc"))
                .setPrivacyAlertContentBaseColor(Color.parseColor("#4b4e4e"))
                .setPrivacyAlertContentHorizontalMargin(28)
                .setPrivacyAlertContentVerticalMargin(0)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnWidth(117)
                .setPrivacyAlertBtnHeight(46)
                .setPrivacyAlertBtnTextSize(15)
                .setPrivacyAlertBtnBackgroundImgPath("one_key_login_btn_bg_24")
                .create()
        );
    }

}
