// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

/** A map native code fills for JS. */
public interface WritableMap extends ReadableMap {

    void putInt(String key, int value);

    void putString(String key, String value);
}
