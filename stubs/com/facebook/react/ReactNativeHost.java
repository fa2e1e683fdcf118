// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Holds the app's one ReactInstanceManager, made on first use from getPackages(). */
public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }

    /** The packages whose modules and view managers the React instance gets. */
    protected abstract List<ReactPackage> getPackages();
}
