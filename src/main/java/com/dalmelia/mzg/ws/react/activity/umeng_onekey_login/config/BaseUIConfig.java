package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.umeng.umverify.UMVerifyHelper;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.AppUtils;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.Constant;

/**
 * Shared part of the authorisation page styles: the host activity, the verify helper and the
 * screen size in dp for the page's orientation.
 */
public abstract class BaseUIConfig implements AuthPageConfig {

    protected Activity mActivity;
    protected UMVerifyHelper mAuthHelper;
    protected int mScreenWidthDp;

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * The style for a page type: the full-screen page with the privacy dialog, or the dialog.
     */
    public static AuthPageConfig init(Constant.UI_TYPE type, Activity activity, UMVerifyHelper authHelper) {
        switch (type) {
            case DIALOG_PORT:
                return new DialogPortConfig(activity, authHelper);
            case FULL_PORT_PRIVACY:
            default:
                return new FullPortPrivacyConfig(activity, authHelper);
        }
    }

    /**
     * Sets mScreenWidthDp for the given orientation: in a landscape orientation the longer side of
     * the screen is the width, otherwise the shorter side.
     */
    protected void updateScreenSize(int orientation) {
        int widthDp = AppUtils.px2dp(mActivity, AppUtils.getPhoneWidthPixels(mActivity));
        int heightDp = AppUtils.px2dp(mActivity, AppUtils.getPhoneHeightPixels(mActivity));
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        int shorter = Math.min(widthDp, heightDp);
        int longer = Math.max(widthDp, heightDp);
        mScreenWidthDp = landscape ? longer : shorter;
    }

    @Override
    public void onResume() {

    }

    /**
     * Drops the custom views registered on the page.
     */
    @Override
    public void release() {
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
    }
}
