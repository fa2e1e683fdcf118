// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes the native views JS knows by getName(). With no JS here, createView and setProperty let
 * a caller do what the renderer would: make a view and set a prop through its @ReactProp setter.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** Calls the @ReactProp(name = propName) setter with (view, value). */
    public void setProperty(T view, String propName, Object value) {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals(propName)) {
                try {
                    method.invoke(this, view, value);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException(getName() + " has no prop " + propName);
    }
}
