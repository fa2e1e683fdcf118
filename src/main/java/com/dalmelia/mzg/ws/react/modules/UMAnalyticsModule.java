/*
 * Forwards page, event and error tracking from React Native, as "UMAnalytics", to the
 * MobclickAgent analytics SDK and the UMengUtils helper. Each method is a single pass-through call
 * that returns nothing to JavaScript.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.analytics.MobclickAgent;
import com.dalmelia.mzg.ws.analytics.UMengUtils;

public class UMAnalyticsModule extends ReactContextBaseJavaModule {

    public UMAnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UMAnalytics";
    }

    @ReactMethod
    public void setDebugMode(Boolean enabled) {
        MobclickAgent.setDebugMode(enabled);
    }

    @ReactMethod
    public void onPageStart(String String) {
        // Page time is measured between onPageStart and a later onPageEnd with the same page name.
        MobclickAgent.onPageStart(String);
    }

    @ReactMethod
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @ReactMethod
    public void statisticsEvent(String event) {
        // Custom events go through UMengUtils with the current activity as context.
        UMengUtils.onEvent(getCurrentActivity(), event);
    }

    @ReactMethod
    public void reportError(String String) {
        // Errors are reported with the application context rather than an activity.
        MobclickAgent.reportError(getReactApplicationContext(), String);
    }

}
