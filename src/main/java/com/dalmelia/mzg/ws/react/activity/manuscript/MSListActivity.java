/*
 * Hosts the "MSList" React Native component on StatusBarReactActivity and supplies the gray_fa
 * color resource as its status bar color. It has two launchers: one fills the Intent from a
 * ReadableMap via toIntent, and the other starts the activity with no extras at all.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSListActivity extends StatusBarReactActivity {

  public static void startActivity(Context context, ReadableMap args) {
    Intent intent = new Intent(context, MSListActivity.class);
    toIntent(intent, args);
    context.startActivity(intent);
  }

  @Override
  protected int getStatusBarColor() {
    return ContextUtils.getColor(R.color.gray_fa);
  }

  public static void startActivity(Context context) {
    context.startActivity(new Intent(context, MSListActivity.class));

  }

  @Override
  public String getMainComponentName() {
    return "MSList";
  }
}
