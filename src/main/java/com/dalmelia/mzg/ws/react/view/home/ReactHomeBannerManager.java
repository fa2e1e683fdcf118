/*
 * Exposes a native banner view to React Native under the name RCTHomeBannerView, creating one
 * ReactHomeBannerView per instance. The "data" prop arrives as a JSON string whose
 * "dailyRecommendation" array is parsed into HomeBanner objects and handed to the view, which
 * rebuilds its carousel from them.
 */
package com.dalmelia.mzg.ws.react.view.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalmelia.mzg.core.model.home.HomeBanner;

import java.util.List;

public class ReactHomeBannerManager extends SimpleViewManager<ReactHomeBannerView> {

    public static final String REACT_CLASS = "RCTHomeBannerView";

    @Override
    protected ReactHomeBannerView createViewInstance(ThemedReactContext reactContext) {

        return new ReactHomeBannerView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(final ReactHomeBannerView view, String data) {
        // The prop must hold a JSON object at its top level; a missing "dailyRecommendation" key
        // is parsed as "[]", so the view receives an empty list and hides its banner.
        JSONObject dataJson = (JSONObject) JSONObject.parse(data);
        JSONArray jsonArray = dataJson.getJSONArray("dailyRecommendation");
        List<HomeBanner> bannerList = JSON.parseArray(jsonArray == null ? "[]" : jsonArray.toString(), HomeBanner.class);
        view.setHomeBannerList(bannerList);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
