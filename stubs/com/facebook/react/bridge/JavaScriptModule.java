// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

/** A JS module that native code calls through ReactContext.getJSModule. */
public interface JavaScriptModule {
}
