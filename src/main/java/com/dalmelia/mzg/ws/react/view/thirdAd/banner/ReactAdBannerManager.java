/*
 * Registers ReactAdBannerView with React Native under the name in REACT_CLASS. It creates one view
 * per JS element and passes each value of the "data" prop to createAdView, so every new value
 * starts a fresh ad load.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.banner;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactAdBannerManager extends SimpleViewManager<ReactAdBannerView> {

    public static final String REACT_CLASS = "RCTAdBannerView";

    @Override
    protected ReactAdBannerView createViewInstance(ThemedReactContext reactContext) {
        return new ReactAdBannerView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactAdBannerView v, ReadableMap map) {
        v.createAdView(map);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
