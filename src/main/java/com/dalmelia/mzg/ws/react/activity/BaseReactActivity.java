package com.dalmelia.mzg.ws.react.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.analytics.MobclickAgent;
import com.dalmelia.frame.component.AppManager;

/**
 * Base of the screens that host one React Native component. Subclasses name the component; the
 * intent extras reach JS as the launch option "params" (see BaseReactActivityDelegate), so
 * starters copy the JS parameters into the intent with toIntent.
 */
public class BaseReactActivity extends ReactActivity {

    /**
     * The JS component this screen loads. Subclasses return their registered name.
     */
    @Override
    public String getMainComponentName() {
        return null;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new BaseReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        setWindowStatusBarColor();
    }

    /**
     * Status bar set-up, run once in onCreate. The default leaves the bar untouched.
     */
    protected void setWindowStatusBarColor() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.finishActivity(this);
    }

    /**
     * Emits an event to JS through RCTDeviceEventEmitter. Dropped while no React context exists.
     */
    protected void sendMessageToRn(String event, Object data) {
        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
    }

    /**
     * Copies a JS parameter map into intent extras. Null params is a no-op. Null values are
     * skipped, every number becomes a double extra (3 arrives as 3.0), maps become Bundles and an
     * array throws after the earlier keys were already added.
     */
    public static void toIntent(Intent intent, ReadableMap params) {
        if (params == null) {
            return;
        }
        ReadableMapKeySetIterator iterator = params.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = params.getType(key);
            switch (type) {
                case Null:
                    continue;
                case Boolean:
                    intent.putExtra(key, params.getBoolean(key));
                    break;
                case Number:
                    intent.putExtra(key, params.getDouble(key));
                    break;
                case String:
                    intent.putExtra(key, params.getString(key));
                    break;
                case Map:
                    intent.putExtra(key, toBundle(null, params.getMap(key)));
                    break;
                case Array:
                    throw new UnsupportedOperationException("Arrays aren't supported yet.");
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
    }

    /**
     * Fills the given bundle (or a new one) from a non-null map; null values are kept as null
     * strings.
     */
    private static Bundle toBundle(Bundle bundle, ReadableMap params) {
        ReadableMapKeySetIterator iterator = params.keySetIterator();
        bundle = bundle == null ? new Bundle() : bundle;
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = params.getType(key);
            switch (type) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, params.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, params.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, params.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(null, params.getMap(key)));
                    break;
                case Array:
                    throw new UnsupportedOperationException("Arrays aren't supported yet.");
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return bundle;
    }
}
