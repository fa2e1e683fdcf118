// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view a React component renders in. With no JS here it keeps the component name and launch
 * options it was started with and shows the component name.
 */
public class ReactRootView extends FrameLayout {

    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    /** Starts the component; the React context is made first if it was not yet. */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        removeAllViews();
        TextView name = new TextView(getContext());
        name.setText(moduleName);
        addView(name);
    }

    /** Takes the component off the view. */
    public void unmountReactApplication() {
        removeAllViews();
    }

    /** The component name it was started with. */
    public String getJSModuleName() {
        return mJSModuleName;
    }

    /** The launch options it was started with. */
    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
