/*
 * React Native view manager that exposes ReactVideoPlayerView as RCTVideoPlayer and starts
 * playback from the path key of each data prop.
 */
package com.dalmelia.mzg.ws.react.view.shortVideo;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactVideoPlayerManager extends SimpleViewManager<ReactVideoPlayerView> {

    public static final String REACT_CLASS = "RCTVideoPlayer";

    @Override
    protected ReactVideoPlayerView createViewInstance(ThemedReactContext reactContext) {
        return new ReactVideoPlayerView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactVideoPlayerView view, ReadableMap obj) {
        // Unlike the feed detail manager, every data map with a path starts playback again; a map
        // without a path leaves the player as it is.
        if(obj.hasKey("path")) {
            view.playVideo(obj.getString("path"));
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
