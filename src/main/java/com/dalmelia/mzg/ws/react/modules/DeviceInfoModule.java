/*
 * Exposes device details to JS under the name "DeviceInfoModule", and each method resolves its
 * promise with one value from helper utilities. getDeviceId and getUniqueID read the same
 * MarketUtils value, while getBundleId returns a fixed string.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.core.utils.SysInfoUtils;
import com.dalmelia.mzg.ws.utils.MarketUtils;

public class DeviceInfoModule extends ReactContextBaseJavaModule {

    public DeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public  void getDeviceId(Promise promise) {
        promise.resolve(MarketUtils.getDeviceId(getCurrentActivity()));
    }

    @ReactMethod
    public  void getUniqueID(Promise promise) {
        // Uses the same source as getDeviceId, so both calls give JS identical values.
        promise.resolve(MarketUtils.getDeviceId(getCurrentActivity()));
    }

    @ReactMethod
    public  void getVersion(Promise promise) {
        promise.resolve(SysInfoUtils.getVersionName(getCurrentActivity()));
    }

    @ReactMethod
    public  void getModel(Promise promise) {
        promise.resolve(SysInfoUtils.getPhoneType(getCurrentActivity()));
    }

    @ReactMethod
    public  void getSystemVersion(Promise promise) {
        promise.resolve(SysInfoUtils.getSystemVersion());
    }

    @ReactMethod
    public  void getBundleId(Promise promise) {
        // Hard-coded rather than read from the context, so it stays the same whatever the
        // installed application id is.
        promise.resolve("com.dalmelia.mzg.ws");
    }

    @Override
    public String getName() {
        return "DeviceInfoModule";
    }
}
