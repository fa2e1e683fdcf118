/*
 * Registers the fan-show grid as the React Native component RCTHomeFanShowView. The "data" prop is
 * a JSON object string whose "fanShowFeeds" array is parsed into WonderfulFeed objects and passed
 * to the view; a missing key yields an empty list, which leaves the view's tiles as they were.
 */
package com.dalmelia.mzg.ws.react.view.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalmelia.mzg.core.model.WonderfulFeed;

import java.util.List;

public class ReactHomeFanShowManager extends SimpleViewManager<ReactHomeFanShowView> {

    public static final String REACT_CLASS = "RCTHomeFanShowView";

    @Override
    protected ReactHomeFanShowView createViewInstance(ThemedReactContext reactContext) {

        return new ReactHomeFanShowView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(final ReactHomeFanShowView view, String data) {
        // The cast requires the prop to hold a JSON object at its top level.
        JSONObject dataJson = (JSONObject) JSONObject.parse(data);
        JSONArray jsonArray = dataJson.getJSONArray("fanShowFeeds");
        List<WonderfulFeed> wonderfulFeedList = JSON.parseArray(jsonArray == null ? "[]" : jsonArray.toString(), WonderfulFeed.class);
        view.setFanShowList(wonderfulFeedList);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
