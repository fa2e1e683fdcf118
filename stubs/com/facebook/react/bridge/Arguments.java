// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

/** Makes the maps passed to JS; here plain Java ones. */
public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
