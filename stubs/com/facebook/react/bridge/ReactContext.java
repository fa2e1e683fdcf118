// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context of one React instance: its native modules, the current activity, the activity
 * listeners, and the events emitted to JS (kept in a list, as no JS runs here).
 */
public class ReactContext extends ContextWrapper {

    private final List<NativeModule> mNativeModules = new CopyOnWriteArrayList<>();
    private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
    private final List<Map.Entry<String, Object>> mEmittedEvents = new CopyOnWriteArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter =
            (eventName, data) -> mEmittedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
    private volatile Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Set by the ReactInstanceManager once the packages made the modules. */
    public void initializeWithModules(List<NativeModule> nativeModules) {
        mNativeModules.addAll(nativeModules);
    }

    /** The module of that class, or null. */
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    /** The only JS module here is RCTDeviceEventEmitter: its emits go to getEmittedEvents(). */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(mDeviceEventEmitter);
    }

    /** The (name, data) of every event emitted to JS through this context, oldest first. */
    public List<Map.Entry<String, Object>> getEmittedEvents() {
        return mEmittedEvents;
    }

    /** The activity last resumed (see ReactInstanceManager.onHostResume), or null. */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
