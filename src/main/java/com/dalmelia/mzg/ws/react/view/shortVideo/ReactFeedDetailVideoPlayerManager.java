/*
 * React Native view manager that creates ReactFeedDetailVideoPlayerView instances and forwards the
 * data prop map to them.
 */
package com.dalmelia.mzg.ws.react.view.shortVideo;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactFeedDetailVideoPlayerManager extends SimpleViewManager<ReactFeedDetailVideoPlayerView> {

    /**
     * Name by which JavaScript refers to this native component; it is returned from getName below.
     */
    public static final String REACT_CLASS = "RCTAdVideoPlayerDetail";

    @Override
    protected ReactFeedDetailVideoPlayerView createViewInstance(ThemedReactContext reactContext) {
        return new ReactFeedDetailVideoPlayerView(reactContext);
    }

    /**
     * Called for every data update, but the view acts only on the first map it receives.
     */
    @ReactProp(name = "data")
    public void setData(ReactFeedDetailVideoPlayerView view, ReadableMap obj) {
        view.setDataToView(obj);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
