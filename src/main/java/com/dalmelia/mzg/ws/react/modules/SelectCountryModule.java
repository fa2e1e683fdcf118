/*
 * Lets React Native open the phone-country list as "SelectCountry" and answers with the chosen
 * country's code. select stores the promise and starts the list activity under CHOOSECOUNTRY. The
 * listener registered in the constructor resolves the stored promise when that request returns
 * RESULT_OK with data.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.module.login.ListPhoneCountryActivity;
import com.dalmelia.mzg.ws.module.login.util.Country;

import java.io.Serializable;

public class SelectCountryModule extends ReactContextBaseJavaModule {
    /**
     * One pending promise at a time; a second select replaces the first before its result arrives.
     */
    private Promise mPromise;

    public SelectCountryModule(ReactApplicationContext reactContext) {
        super(reactContext);

        reactContext.addActivityEventListener(mActivityEventListener);
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // A cancelled result or another request code leaves the promise unresolved.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == Constants.RequestCode.CHOOSECOUNTRY) {
                    if (data != null) {
                        Serializable serializable = data.getSerializableExtra("country");
                        // The "country" extra is read as a Country, and only its code is sent back
                        // to JavaScript.
                        Country country = (Country) serializable;
                        mPromise.resolve(country.getCode());
                    }
                }
            }
        }
    };

    @Override
    public String getName() {
        return "SelectCountry";
    }

    @ReactMethod
    public void select(Promise promise) {
        mPromise = promise;
        ListPhoneCountryActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.CHOOSECOUNTRY);
    }
}
