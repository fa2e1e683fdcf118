/*
 * Base React screen that publishes itself in the static instant field while alive and forwards ad
 * events to JavaScript through the device event emitter. The four ad-loading methods of
 * IThirdBannerAd are empty here.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

public class BaseThirdAdReactActivity extends StatusBarReactActivity implements IThirdBannerAd {

    /**
     * Set to the most recently created instance and cleared in onDestroy if it is still this one.
     */
    public static BaseThirdAdReactActivity instant;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instant = this;
    }

    @Override
    public void handleAdView(String event, Object responseJson) {
        // Emits event with responseJson as the payload to JS listeners; it needs a current React
        // context, so call it only after the React instance has started.
        getReactNativeHost().getReactInstanceManager().getCurrentReactContext().
                getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event, responseJson);
    }

    @Override
    protected void onDestroy() {
        // For example, if screen A is created and then B, destroying A leaves instant pointing at
        // B.
        if (instant == this) {
            instant = null;
        }
        super.onDestroy();
    }

    /**
     * No-op defaults for the four IThirdBannerAd loaders; subclasses override the ones they use.
     */
    @Override
    public void loadTTExpressAd(String codeId, int width, int height, FrameLayout container) {

    }

    @Override
    public void loadGDTExpressAd(String codeId, int realWidth, int realHeight, FrameLayout container) {

    }

    @Override
    public void loadTTBannerAd(String codeId, int wdith, int height, FrameLayout container) {

    }

    @Override
    public void loadGDTBannerAd(String codeId, int wdith, int height, FrameLayout container) {

    }
}
