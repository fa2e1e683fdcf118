// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

/** A JS function handed to a native method; the caller supplies it. */
public interface Callback {

    void invoke(Object... args);
}
