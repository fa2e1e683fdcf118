// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Does the React part of a ReactActivity: shows the component in a ReactRootView. */
public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /** The initial props of the component; none by default. */
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    /** Starts the component appKey in a new root view, the content of the activity. */
    protected void loadApp(String appKey) {
        ReactRootView rootView = createRootView();
        rootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
        mActivity.setContentView(rootView);
    }

    protected void onResume() {
        getReactNativeHost().getReactInstanceManager().onHostResume(mActivity, null);
    }

    protected void onDestroy() {
        getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
    }

    /** Passes the result to the modules' ActivityEventListeners. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactNativeHost().getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
    }
}
