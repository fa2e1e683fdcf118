// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

/** The JS promise of a native method; the caller supplies it. */
public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);
}
