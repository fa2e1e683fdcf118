// Stand-in for UMeng one-key login's UMAuthUIConfig (SDK not served): the look of the auth page,
// kept by setting name.
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {
    /**
     * Settings are only kept here, under their setting names, and no auth page is ever drawn from
     * them, unlike the UMeng SDK, which lays out its auth page with these settings.
     */
    private final Map<String, Object> mValues;

    private UMAuthUIConfig(Map<String, Object> values) {
        mValues = values;
    }

    public static class Builder {
        private final Map<String, Object> mValues = new HashMap<>();

        private Builder put(String key, Object value) {
            mValues.put(key, value);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(new HashMap<>(mValues));
        }

        public Builder setAppPrivacyColor(int value1, int value2) { return put("appPrivacyColor", new Object[]{value1, value2}); }
        public Builder setAuthPageActIn(String value1, String value2) { return put("authPageActIn", new Object[]{value1, value2}); }
        public Builder setBottomNavColor(int value) { return put("bottomNavColor", value); }
        public Builder setCheckboxHidden(boolean value) { return put("checkboxHidden", value); }
        public Builder setDialogBottom(boolean value) { return put("dialogBottom", value); }
        public Builder setDialogHeight(int value) { return put("dialogHeight", value); }
        public Builder setDialogWidth(int value) { return put("dialogWidth", value); }
        public Builder setLightColor(boolean value) { return put("lightColor", value); }
        public Builder setLogBtnBackgroundPath(String value) { return put("logBtnBackgroundPath", value); }
        public Builder setLogBtnHeight(int value) { return put("logBtnHeight", value); }
        public Builder setLogBtnOffsetY(int value) { return put("logBtnOffsetY", value); }
        public Builder setLogBtnText(String value) { return put("logBtnText", value); }
        public Builder setLogBtnTextSizeDp(int value) { return put("logBtnTextSizeDp", value); }
        public Builder setLogBtnToastHidden(boolean value) { return put("logBtnToastHidden", value); }
        public Builder setLogBtnWidth(int value) { return put("logBtnWidth", value); }
        public Builder setLogoImgPath(String value) { return put("logoImgPath", value); }
        public Builder setNavColor(int value) { return put("navColor", value); }
        public Builder setNavHidden(boolean value) { return put("navHidden", value); }
        public Builder setNavReturnHidden(boolean value) { return put("navReturnHidden", value); }
        public Builder setNumFieldOffsetY(int value) { return put("numFieldOffsetY", value); }
        public Builder setNumberColor(int value) { return put("numberColor", value); }
        public Builder setNumberSizeDp(int value) { return put("numberSizeDp", value); }
        public Builder setPackageName(String value) { return put("packageName", value); }
        public Builder setPageBackgroundPath(String value) { return put("pageBackgroundPath", value); }
        public Builder setPrivacyAlertAlignment(int value) { return put("privacyAlertAlignment", value); }
        public Builder setPrivacyAlertBackgroundColor(int value) { return put("privacyAlertBackgroundColor", value); }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String value) { return put("privacyAlertBtnBackgroundImgPath", value); }
        public Builder setPrivacyAlertBtnHeight(int value) { return put("privacyAlertBtnHeight", value); }
        public Builder setPrivacyAlertBtnTextColor(int value) { return put("privacyAlertBtnTextColor", value); }
        public Builder setPrivacyAlertBtnTextSize(int value) { return put("privacyAlertBtnTextSize", value); }
        public Builder setPrivacyAlertBtnWidth(int value) { return put("privacyAlertBtnWidth", value); }
        public Builder setPrivacyAlertContentBaseColor(int value) { return put("privacyAlertContentBaseColor", value); }
        public Builder setPrivacyAlertContentColor(int value) { return put("privacyAlertContentColor", value); }
        public Builder setPrivacyAlertContentHorizontalMargin(int value) { return put("privacyAlertContentHorizontalMargin", value); }
        public Builder setPrivacyAlertContentTextSize(int value) { return put("privacyAlertContentTextSize", value); }
        public Builder setPrivacyAlertContentVerticalMargin(int value) { return put("privacyAlertContentVerticalMargin", value); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] value) { return put("privacyAlertCornerRadiusArray", value); }
        public Builder setPrivacyAlertHeight(int value) { return put("privacyAlertHeight", value); }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) { return put("privacyAlertIsNeedAutoLogin", value); }
        public Builder setPrivacyAlertIsNeedShow(boolean value) { return put("privacyAlertIsNeedShow", value); }
        public Builder setPrivacyAlertMaskAlpha(float value) { return put("privacyAlertMaskAlpha", value); }
        public Builder setPrivacyAlertTitleColor(int value) { return put("privacyAlertTitleColor", value); }
        public Builder setPrivacyAlertTitleTextSize(int value) { return put("privacyAlertTitleTextSize", value); }
        public Builder setPrivacyAlertWidth(int value) { return put("privacyAlertWidth", value); }
        public Builder setPrivacyBefore(String value) { return put("privacyBefore", value); }
        public Builder setPrivacyEnd(String value) { return put("privacyEnd", value); }
        public Builder setPrivacyOffsetY(int value) { return put("privacyOffsetY", value); }
        public Builder setPrivacyTextSize(int value) { return put("privacyTextSize", value); }
        public Builder setScreenOrientation(int value) { return put("screenOrientation", value); }
        public Builder setSloganHidden(boolean value) { return put("sloganHidden", value); }
        public Builder setStatusBarColor(int value) { return put("statusBarColor", value); }
        public Builder setSwitchAccHidden(boolean value) { return put("switchAccHidden", value); }
        public Builder setVendorPrivacyPrefix(String value) { return put("vendorPrivacyPrefix", value); }
        public Builder setVendorPrivacySuffix(String value) { return put("vendorPrivacySuffix", value); }
        public Builder setWebNavColor(int value) { return put("webNavColor", value); }
        public Builder setWebNavTextSizeDp(int value) { return put("webNavTextSizeDp", value); }
        public Builder setWebViewStatusBarColor(int value) { return put("webViewStatusBarColor", value); }
    }
}
