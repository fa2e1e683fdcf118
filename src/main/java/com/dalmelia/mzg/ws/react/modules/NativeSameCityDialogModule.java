/*
 * Gives JavaScript, as "NativeSameCityDialog", two native dialogs: one about opening location and
 * one for releasing a dynamic for a given user id. Each call builds a new dialog object and shows
 * it on the current activity.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.ws.module.dialog.OpenLocationDialog;
import com.dalmelia.mzg.ws.module.dialog.ReleaseDynamicDialog;

public class NativeSameCityDialogModule extends ReactContextBaseJavaModule {

    public NativeSameCityDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeSameCityDialog";
    }

    @ReactMethod
    public void showOpenLocation(){
        // With no activity in front the call does nothing, so JavaScript gets no error and no
        // dialog.
        if (null != getCurrentActivity()){
            new OpenLocationDialog().show(getCurrentActivity());
        }
    }

    @ReactMethod
    public void showReleaseDynamic(String userId){
        // The userId from JavaScript reaches the dialog unchanged.
        new ReleaseDynamicDialog().show(getCurrentActivity(), userId);
    }
}
