/*
 * Registers ReactGDTAdBannerView with React Native under the name in REACT_CLASS. Each value of
 * the "data" prop goes to createAdView, which starts a new load through the GDT banner call.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.banner;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactGDTAdBannerManager extends SimpleViewManager<ReactGDTAdBannerView> {

    public static final String REACT_CLASS = "RCTGDTAdBannerView";

    @Override
    protected ReactGDTAdBannerView createViewInstance(ThemedReactContext reactContext) {
        return new ReactGDTAdBannerView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactGDTAdBannerView v, ReadableMap map) {
        v.createAdView(map);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
