package com.dalmelia.mzg.ws.react;

import com.dalmelia.WmApplication;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Collections;
import java.util.List;

/**
 * The Application as React Native sees it: its host hands the app's package to React Native, and
 * native code sends events to JS through it.
 */
public class ReactMixApplication extends WmApplication implements ReactApplication {

    private static ReactMixApplication application;

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new MzgReactPackage());
        }
    };

    public static ReactMixApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * Emits the event to JS; dropped while the React context is not created yet.
     */
    public void sendMessageToRn(String event, Object data) {
        ReactContext reactContext = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
        }
    }
}
