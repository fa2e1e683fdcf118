// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react;

/** An Application that hosts React Native. */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
