/*
 * Registers ReactAdExpressView with React Native under the name in REACT_CLASS. Every value of the
 * "data" prop goes to createAdView, which loads an ad through loadTTExpressAd.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactAdExpressManager extends SimpleViewManager<ReactAdExpressView> {

    public static final String REACT_CLASS = "RCTAdExpressView";

    @Override
    protected ReactAdExpressView createViewInstance(ThemedReactContext reactContext) {
        return new ReactAdExpressView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactAdExpressView v, ReadableMap map) {
        v.createAdView(map);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }


}
