/*
 * Registers the special-tattoo row with React Native under RCTHomeSpecialTattooView and turns its
 * "data" prop, a JSON object string, into a list of SpecialTattoo items for the view.
 */
package com.dalmelia.mzg.ws.react.view.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalmelia.mzg.core.model.SpecialTattoo;

public class ReactHomeSpecialTattooManager extends SimpleViewManager<ReactHomeSpecialTattooView> {
    public static final String REACT_CLASS = "RCTHomeSpecialTattooView";

    @Override
    protected ReactHomeSpecialTattooView createViewInstance(ThemedReactContext reactContext) {
        return new ReactHomeSpecialTattooView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(ReactHomeSpecialTattooView view, String json) {
        // The prop must be a JSON object; when the specialTattoo key is absent, an empty list is
        // passed and the view keeps its current row.
        JSONObject o = (JSONObject) JSON.parse(json);
        JSONArray jsonArray = o.getJSONArray("specialTattoo");
        String s = jsonArray == null ? "[]" : jsonArray.toString();
        view.setSpecialTattooList(JSON.parseArray(s, SpecialTattoo.class));
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
