/*
 * Shares login state between native code and React Native under the name "state". The constructor
 * stores itself in a static field so native code can reach it through getInstance and call
 * notifyJS, which invokes the callback JavaScript registered with setNotifyHandler. update parses
 * a JSON message and, for type "LOGIN", passes its "info" object to AppRuntime.init. sync returns
 * AppRuntime.loginInfo wrapped as {"app": …}.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.core.AppRuntime;

public class StateModule extends ReactContextBaseJavaModule {

    public static StateModule getInstance() {
        return instance;
    }

    /**
     * Holds the most recently constructed module; null until one is built.
     */
    static StateModule instance;


    /**
     * A React Native Callback can be invoked only once, so after a notifyJS call, later ones throw
     * and are logged until JavaScript registers a new handler.
     */
    Callback notifyHandler;

    public StateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
    }

    @Override
    public String getName() {
        return "state";
    }

    @ReactMethod
    public void setNotifyHandler(Callback callback) {
        this.notifyHandler = callback;
    }

    @ReactMethod
    public void update(String data, Promise promise) {
        JSONObject jsonObject = JSON.parseObject(data);
        String type = jsonObject.getString("type");

        // Only "LOGIN" changes state; every other type still resolves with an empty string.
        switch (type) {
            case "LOGIN":
                JSONObject info = jsonObject.getJSONObject("info");
                AppRuntime.init(info);
        }
        promise.resolve("");
    }

    public void notifyJS() {
        try {
            if (notifyHandler != null) {
                notifyHandler.invoke();
            }
        }
        catch (Exception e) {
            Log.e("notifyJS error", e.getMessage());
        }
    }

    @ReactMethod
    public void sync(Promise promise) {
       JSONObject result = new JSONObject();
        if (AppRuntime.loginInfo != null) {
            result.put("app", AppRuntime.loginInfo);
        }
        else {
            // Without login info JavaScript receives {"app":{}}.
            result.put("app", new Object());
        }
        promise.resolve(result.toJSONString());
    }

}
