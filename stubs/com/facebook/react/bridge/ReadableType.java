// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

/** The type of a value in a ReadableMap or ReadableArray. */
public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
