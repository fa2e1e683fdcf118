/*
 * Registers RCTHomeHeaderView with React Native and splits one JSON "data" prop across three
 * sections of ReactHomeHeaderView. The prop must be a JSON object; its "fanShowFeeds", "reBanner"
 * and "specialTattoo" arrays are each parsed into model lists, with a missing key treated as an
 * empty array. The fan-show and special-tattoo lists are passed on even when empty, while the ad
 * is set only when the banner array has an element.
 */
package com.dalmelia.mzg.ws.react.view.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.model.home.HomeItemAdvertisement;

import java.util.List;

public class ReactHomeHeaderManager extends SimpleViewManager<ReactHomeHeaderView> {

    public static final String REACT_CLASS = "RCTHomeHeaderView";

    @Override
    protected ReactHomeHeaderView createViewInstance(ThemedReactContext reactContext) {

        return new ReactHomeHeaderView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(final ReactHomeHeaderView view, String data) {
        JSONObject dataJson = (JSONObject) JSONObject.parse(data);
        JSONArray fansJsonArray = dataJson.getJSONArray("fanShowFeeds");
        List<WonderfulFeed> wonderfulFeedList = JSON.parseArray(fansJsonArray == null ? "[]" : fansJsonArray.toString(), WonderfulFeed.class);
        view.setFanShowList(wonderfulFeedList);

        JSONArray bannerJsonArray = dataJson.getJSONArray("reBanner");
        List<HomeItemAdvertisement> advertisementList = JSON.parseArray(bannerJsonArray == null ? "[]" : bannerJsonArray.toString(), HomeItemAdvertisement.class);
        // Only the first advertisement is used; an empty array leaves the view's current ad in
        // place.
        if (advertisementList.size() > 0) {
            HomeItemAdvertisement advertisement = advertisementList.get(0);
            view.setAd(advertisement);
        }

        JSONArray specialTattooJsonArray = dataJson.getJSONArray("specialTattoo");
        List<SpecialTattoo> specialTattooList = JSON.parseArray(specialTattooJsonArray == null ? "[]" : specialTattooJsonArray.toString(), SpecialTattoo.class);
        view.setSpecialTattooList(specialTattooList);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
