/*
 * Hosts the "MSDetail" React Native component on StatusBarReactActivity. One launcher fills the
 * Intent from a ReadableMap through toIntent; the other puts a single id string under the "_id"
 * extra and starts the activity from the given Context.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSDetailOldActivity extends StatusBarReactActivity {

  public static void startActivity(Context context, ReadableMap args) {
    Intent intent = new Intent(context, MSDetailOldActivity.class);
    toIntent(intent, args);
    context.startActivity(intent);
  }

  public static void startActivity(Context context, String id) {
    Intent intent = new Intent(context, MSDetailOldActivity.class);
    intent.putExtra("_id", id);
    context.startActivity(intent);
  }

  @Override
  public String getMainComponentName() {
    return "MSDetail";
  }
}
