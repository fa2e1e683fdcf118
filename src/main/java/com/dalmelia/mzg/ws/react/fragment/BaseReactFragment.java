package com.dalmelia.mzg.ws.react.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

/**
 * A tab that hosts one React Native component, named by the subclass, in a ReactRootView. The
 * hosting activity passes the React host lifecycle on through this fragment's resume and pause;
 * when it is a DefaultHardwareBackBtnHandler it also gets the back presses JS does not handle.
 */
public abstract class BaseReactFragment extends Fragment implements IThirdBannerAd {

    private ReactRootView reactRootView;

    /**
     * The JS component shown by this tab.
     */
    protected abstract String getComponentName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (reactRootView == null) {
            reactRootView = new ReactRootView(getActivity());
            reactRootView.startReactApplication(getReactInstanceManager(), getComponentName(), null);
        }
        return reactRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof DefaultHardwareBackBtnHandler) {
            getReactInstanceManager().onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
    }

    protected ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getActivity().getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Emits an event to JS through RCTDeviceEventEmitter. Dropped while no React context exists.
     */
    @Override
    public void handleAdView(String event, Object data) {
        if (getActivity() == null) {
            return;
        }
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
    }

    /**
     * Third-party ad SDKs are not part of this build: the loaders leave the container empty.
     */
    @Override
    public void loadTTBannerAd(String codeId, int width, int height, FrameLayout container) {

    }

    @Override
    public void loadGDTBannerAd(String codeId, int width, int height, FrameLayout container) {

    }

    @Override
    public void loadTTExpressAd(String codeId, int width, int height, FrameLayout container) {

    }

    @Override
    public void loadGDTExpressAd(String codeId, int width, int height, FrameLayout container) {

    }
}
