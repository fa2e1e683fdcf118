/*
 * Shows the "MSIssue" React Native component on StatusBarReactActivity; it can be started either
 * with a ReadableMap routed through toIntent or with no arguments at all.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSIssueActivity extends StatusBarReactActivity {

  public static void startActivity(Context context, ReadableMap args) {
    Intent intent = new Intent(context, MSIssueActivity.class);
    toIntent(intent, args);
    context.startActivity(intent);
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, MSIssueActivity.class);
    // With no map to copy from, the no-argument launch sets isEdit to false explicitly as its only
    // extra.
    intent.putExtra("isEdit", false);
    context.startActivity(intent);
  }

  @Override
  public String getMainComponentName() {
    return "MSIssue";
  }
}
