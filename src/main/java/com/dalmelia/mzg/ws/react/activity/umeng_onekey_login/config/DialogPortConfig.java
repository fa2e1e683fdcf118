/*
 * Sets up the one-key phone-number login page as a centred portrait dialog. configAuthPage clears
 * earlier layout and view registrations, picks a screen orientation, and sizes the dialog to 72%
 * of the screen width and 293 high. It then registers a custom XML layout whose close and
 * other-number buttons quit the login page and each post a different String on EventBus, and
 * finally applies the UI config with those sizes. Listeners tell the two buttons apart only by the
 * posted string value.
 */
package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.nirvana.tools.core.AppUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.dalmelia.mzg.ws.R;

import de.greenrobot.event.EventBus;

/**
 * 竖屏dialogmodel实現
 */
public class DialogPortConfig extends BaseUIConfig {

    /**
     * Package name read once at construction and passed to the UI config.
     */
    private String  mPackageName;

    public DialogPortConfig(Activity activity, UMVerifyHelper mAuthHelper) {
        super(activity, mAuthHelper);
        mPackageName = AppUtils.getPackageName(activity);
    }

    @Override
    public void configAuthPage() {
        // Removing earlier registrations first means a repeated call to configAuthPage does not
        // stack a second custom layout or view on the page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        int dialogHeight = 293;
        int screenOrientation;
        // Android 8.0 rejects a fixed orientation request from a translucent activity, so on that
        // one API level the dialog follows the activity behind it. Every other level locks to
        // portrait, which can still flip with the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 适配 8.0 屏幕横竖屏
            screenOrientation =  ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation =  ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        updateScreenSize(screenOrientation);
        // Computed after updateScreenSize has run for the chosen orientation; for example, a
        // screen width of 360 gives (int) 259.2, which is 259.
        int dialogWidth = (int) (mScreenWidthDp * 0.72f);
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.one_key_login_port_dialog,
                        new UMAbstractPnsViewDelegate() {
                            @Override
                            public void onViewCreated(View view) {

                                // Close quits the login page and posts "closeOneKeyLoginDialog"
                                // for subscribers to react to.
                                findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAuthHelper.quitLoginPage();
                                        EventBus.getDefault().post("closeOneKeyLoginDialog");
                                    }
                                });

                                // The other-number button also quits the page but posts
                                // "bindOtherPhone", so subscribers can move to a manual binding
                                // flow.
                                findViewById(R.id.tvOther).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAuthHelper.quitLoginPage();
                                        EventBus.getDefault().post("bindOtherPhone");
                                    }
                                });
                            }
                        })
                .build());
        // The checkbox, navigation bar, return button, account switch and slogan are all hidden.
        // The login button loads its background by the drawable name "login_btn_bg", and the
        // dialog takes the width, height and orientation worked out above.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setPrivacyOffsetY(110)
                .setPrivacyBefore("绑定代表同意")//底部运营商协议之前
                .setPrivacyEnd("根据国家法规，发布需要绑定手机号")
                .setPrivacyTextSize(11)
                .setCheckboxHidden(true)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setNavReturnHidden(true)
                .setDialogBottom(false) //设置dialog是否靠近屏幕底部
                .setPackageName(mPackageName)
                .setNavColor(Color.TRANSPARENT)//导航栏颜色
                .setWebNavColor(Color.LTGRAY)

                .setNumFieldOffsetY(0)
                .setNumberSizeDp(21)

                .setLogBtnWidth(174)
                .setLogBtnHeight(38)
                .setLogBtnTextSizeDp(15)
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnOffsetY(50)

                .setSloganHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")

                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setScreenOrientation(screenOrientation)
                .create());
    }
}
