/*
 * React activity delegate that builds a ReactRootView in its constructor and hands that view out
 * on the first createRootView call. It also passes the host activity's intent extras to JavaScript
 * as launch options under "params".
 */
package com.dalmelia.mzg.ws.react.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.dalmelia.mzg.ws.react.ReactMixApplication;
import com.dalmelia.mzg.ws.react.activity.order.MarketToOrderNoCarActivity;

import javax.annotation.Nullable;

public class BaseReactActivityDelegate extends ReactActivityDelegate {

    protected Activity mActivity;

    /**
     * Holds the pre-built root view until the first createRootView call takes it; it is null
     * afterwards.
     */
    ReactRootView preCreateRootView;

    public BaseReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
        preCreateRootView();
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        // All intent extras go in as one nested bundle, so the component reads them under params;
        // with no extras the value is null.
        bundle.putBundle("params", mActivity.getIntent().getExtras());
        return bundle;
    }

    @Override
    protected ReactRootView createRootView() {
        ReactRootView reactRootView = preCreateRootView;
        if (reactRootView != null) {
            // Cleared so the view is handed out once; later calls fall through to
            // super.createRootView().
            preCreateRootView = null;
            // Matched by simple class name; for that screen the handed-out view is also stored in
            // MarketToOrderNoCarActivity.reactRootView.
            if (mActivity.getClass().getSimpleName().equals("MarketToOrderNoCarActivity")) {
                MarketToOrderNoCarActivity.reactRootView = reactRootView;
            }
            return reactRootView;
        } else {
            return super.createRootView();
        }
    }

    protected void preCreateRootView() {
        // Built with the application object as its context rather than the activity.
        preCreateRootView = new ReactRootView(ReactMixApplication.getApplication());
    }
}
