// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.modules.core;

/** An activity that can run the default back action when JS does not take the back press. */
public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
