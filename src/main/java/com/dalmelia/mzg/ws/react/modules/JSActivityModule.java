/*
 * Lets React Native open app pages through JSActivity. type and target are put into a Banner, and
 * the bridge arguments built from it are handed to JSActivity along with the current activity.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通过 JSActivity 跳转页面
 */
public class JSActivityModule extends ReactContextBaseJavaModule {

    public JSActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JSActivity";
    }

    /**
     * This overload is not a ReactMethod, so JavaScript only reaches the three-argument one. This
     * version is for Java callers and never sets params.
     */
    public void go(String type, String target) {
        Banner bar = new Banner();
        bar.setType(type);
        bar.setUrl(target);
        JSActivity jsActivity = new JSActivity();
        jsActivity.go(bar.getJSBridgeAgrs(), getCurrentActivity());
    }

    @ReactMethod
    public void go(String type, String target, ReadableMap params) {
        // params may be null when the caller has no params. A null or empty map
        // leaves params unset instead of sending "{}".
        Map<String, Object> paramsMap = params == null ? null : params.toHashMap();
        Banner bar = new Banner();
        bar.setType(type);
        bar.setUrl(target);
        if (paramsMap != null && !paramsMap.isEmpty()) {
            // params is passed as a JSON string built with org.json; for example, {name:"x"}
            // becomes the text {"name":"x"}.
            bar.setParams(new JSONObject(paramsMap).toString());
        }
        JSActivity jsActivity = new JSActivity();
        jsActivity.go(bar.getJSBridgeAgrs(), getCurrentActivity());
    }

}
