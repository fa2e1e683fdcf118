/*
 * Keeps one React Native callback in a process-wide singleton and forwards named events through
 * it, optionally with a data map; setFireCallback replaces any earlier callback.
 */
package com.dalmelia.mzg.ws.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

public class ReactEventBus {
    private static final ReactEventBus ourInstance = new ReactEventBus();

    public static ReactEventBus getInstance() {
        return ourInstance;
    }

    private ReactEventBus() {
    }

    private Callback fireCallback;

    public void setFireCallback(Callback fireCallback) {
        this.fireCallback = fireCallback;
    }

    public void fire(String eventName) {
        // Exceptions from invoke are dropped, including the NullPointerException raised when no
        // callback is set, so events fired before registration are lost.
        try {
            fireCallback.invoke(eventName);
        }catch (Exception e){

        }
    }

    public void fire(String eventName, WritableMap param) {
        try {
            fireCallback.invoke(eventName, param);
        }catch (Exception e){

        }
    }
}
