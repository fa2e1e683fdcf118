// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the React context with the native modules and view managers of the packages, and tells
 * it which activity is current. No JS engine runs here.
 */
public class ReactInstanceManager {

    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private volatile ReactContext mCurrentReactContext;
    private volatile boolean mHasStartedCreatingInitialContext;
    private List<ViewManager> mViewManagers = new ArrayList<>();
    private Activity mCurrentActivity;

    public ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        mApplicationContext = applicationContext;
        mPackages = packages;
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    /** Makes the context, its modules and the view managers; with no JS to load, at once. */
    public void createReactContextInBackground() {
        mHasStartedCreatingInitialContext = true;
        ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
        List<NativeModule> nativeModules = new ArrayList<>();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            nativeModules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.initializeWithModules(nativeModules);
        if (mCurrentActivity != null) {
            context.onHostResume(mCurrentActivity);
        }
        mViewManagers = viewManagers;
        mCurrentReactContext = context;
    }

    /** The context once made, else null. */
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /** The view managers of the packages, once the context is made. */
    public List<ViewManager> getViewManagers() {
        return mViewManagers;
    }

    /**
     * The activity is now the current one. The back button handler would get the back presses JS
     * leaves; with no JS here none reach it, so it is not kept.
     */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    /** The activity stays the current one until another resumes or it is destroyed. */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
