/*
 * Launches the "MSCatalogue" React Native component in an activity built on
 * StatusBarReactActivity, passing the caller's ReadableMap through toIntent into the explicit
 * Intent before starting it.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSCatalogueActivity extends StatusBarReactActivity {

  public static void startActivity(Context context, ReadableMap args) {
    Intent intent = new Intent(context, MSCatalogueActivity.class);
    toIntent(intent, args);
    context.startActivity(intent);
  }

  @Override
  public String getMainComponentName() {
    return "MSCatalogue";
  }
}
