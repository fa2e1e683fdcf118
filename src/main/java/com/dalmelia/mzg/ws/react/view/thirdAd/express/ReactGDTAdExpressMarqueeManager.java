/*
 * Registers ReactGDTAdExpressMarqueeView with React Native under the name in REACT_CLASS. Each
 * value of the "data" prop, possibly with an index, reaches createAdView, which loads through
 * loadGDTExpressAd.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactGDTAdExpressMarqueeManager extends SimpleViewManager<ReactGDTAdExpressMarqueeView> {

    public static final String REACT_CLASS = "RCTGDTAdExpressMarqueeView";

    @Override
    protected ReactGDTAdExpressMarqueeView createViewInstance(ThemedReactContext reactContext) {
        return new ReactGDTAdExpressMarqueeView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactGDTAdExpressMarqueeView v, ReadableMap map) {
        v.createAdView(map);
    }


    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
