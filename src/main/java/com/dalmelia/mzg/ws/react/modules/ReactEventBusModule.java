/*
 * Takes a JavaScript callback under the module name "EventBusModule" and passes it to the
 * ReactEventBus singleton through setFireCallback, also keeping it in the cb field. Each call
 * replaces both the stored callback and the one held by ReactEventBus.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.ws.react.ReactEventBus;

public class ReactEventBusModule extends ReactContextBaseJavaModule {

    public ReactEventBusModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "EventBusModule";
    }

    Callback cb;

    @ReactMethod
    public void setFireCallback(Callback fire) {
        cb = fire;
        ReactEventBus.getInstance().setFireCallback(fire);
    }
}
