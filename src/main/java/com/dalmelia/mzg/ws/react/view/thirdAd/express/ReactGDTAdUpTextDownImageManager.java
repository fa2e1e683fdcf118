/*
 * Registers ReactGDTAdUpTextDownImageView with React Native under the name in REACT_CLASS. Each
 * value of the "data" prop is forwarded to createAdView, which loads a GDT express ad into the
 * view's container.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactGDTAdUpTextDownImageManager extends SimpleViewManager<ReactGDTAdUpTextDownImageView> {

    public static final String REACT_CLASS = "RCTGDTAdUpTextDownImageView";

    @Override
    protected ReactGDTAdUpTextDownImageView createViewInstance(ThemedReactContext reactContext) {
        return new ReactGDTAdUpTextDownImageView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactGDTAdUpTextDownImageView v, ReadableMap map) {
        v.createAdView(map);
    }


    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
