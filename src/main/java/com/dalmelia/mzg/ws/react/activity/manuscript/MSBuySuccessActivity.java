/*
 * Shows the "MSBuySuccess" React Native component; startActivity wraps this class in an explicit
 * Intent, lets toIntent load it from the ReadableMap, and launches it from the given Context.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class MSBuySuccessActivity extends BaseReactActivity {

  public static void startActivity(Context context, ReadableMap args) {
    Intent intent = new Intent(context, MSBuySuccessActivity.class);
    toIntent(intent, args);
    context.startActivity(intent);
  }

  @Override
  public String getMainComponentName() {
    return "MSBuySuccess";
  }
}
