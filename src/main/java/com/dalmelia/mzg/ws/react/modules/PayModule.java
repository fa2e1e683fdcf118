/*
 * Starts payments for JavaScript under the module name "Pay". toPayClient stores the promise in
 * this instance and in PayHelper.mPromise, then hands payInfo to PayHelper. paySucceed resolves
 * the stored promise with the result JSON. The constructor publishes the newest instance in a
 * static field, so code outside the bridge can reach paySucceed through getInstance.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.ws.pay.PayHelper;

public class PayModule extends ReactContextBaseJavaModule {


    static PayModule instance;

    public static PayModule getInstance() {
        return instance;
    }

    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
    }

    @Override
    public String getName() {
        return "Pay";
    }

    private Promise mPromise;
    @ReactMethod
    public void toPayClient(String payInfo, Promise promise) {
        // Each call replaces the stored promise, so paySucceed only ever resolves the latest one.
        mPromise = promise;
        PayHelper.mPromise = promise;
        PayHelper.createPayment(getCurrentActivity(), payInfo);
    }

    public void paySucceed(String toJsonString) {
        try {
            // Any exception from resolving is swallowed, so paySucceed never throws to its caller.
            mPromise.resolve(toJsonString);
        } catch (Exception e) {
        }
    }

}
