package com.dalmelia.mzg.ws.react.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.ws.react.activity.order.MarketToOrderNoCarActivity;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.analytics.MobclickAgent;
import com.dalmelia.frame.component.AppManager;

/**
 * Base of the screens that host one React Native component. Subclasses name the component; the
 * intent extras reach JS as the launch option "params" (see BaseReactActivityDelegate), so
 * starters copy the JS parameters into the intent with toIntent.
 */
public class BaseReactActivity extends ReactActivity {

    /**
     * The JS component this screen loads. Subclasses return their registered name.
     */
    @Override
    public String getMainComponentName() {
        return null;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new BaseReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        setWindowStatusBarColor();
    }

    /**
     * Status bar set-up, run once in onCreate. The default leaves the bar untouched.
     */
    protected void setWindowStatusBarColor() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.finishActivity(this);
    }

    /**
     * Emits an event to JS through RCTDeviceEventEmitter. Dropped while no React context exists.
     */
    protected void sendMessageToRn(String event, Object data) {
        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
    }

    /**
     * Copies a JS parameter map into intent extras, as MarketToOrderNoCarActivity.toIntent does.
     */
    public static void toIntent(Intent intent, ReadableMap params) {
        MarketToOrderNoCarActivity.toIntent(intent, params);
    }
}
