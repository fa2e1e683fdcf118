// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

/** A native module; JS knows it by its name. */
public interface NativeModule {

    String getName();
}
