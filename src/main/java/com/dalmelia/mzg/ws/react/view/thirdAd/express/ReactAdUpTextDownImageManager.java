/*
 * Registers ReactAdUpTextDownImageView with React Native under the name in REACT_CLASS. Every
 * value of the "data" prop is forwarded to createAdView, which loads an express ad into the view's
 * container.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactAdUpTextDownImageManager extends SimpleViewManager<ReactAdUpTextDownImageView> {

    public static final String REACT_CLASS = "RCTAdUpTextDownImageView";

    @Override
    protected ReactAdUpTextDownImageView createViewInstance(ThemedReactContext reactContext) {
        return new ReactAdUpTextDownImageView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactAdUpTextDownImageView v, ReadableMap map) {
        v.createAdView(map);
    }


    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
