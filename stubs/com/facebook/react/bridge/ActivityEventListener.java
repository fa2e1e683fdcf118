// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/** Receives the activity results of the React activity (see ReactContext.addActivityEventListener). */
public interface ActivityEventListener {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
