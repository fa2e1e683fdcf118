/*
 * Launches the React Native screen registered as PublishGallery. It can pass an optional tag as a
 * JSON string in the "data" extra.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

import org.json.JSONObject;

public class AddGalleryActivity extends BaseReactActivity {

  public static void startActivity(Context context) {
    startActivity(context, null);
  }

  public static void startActivity(Context context, String tag) {
    Intent intent = new Intent(context, AddGalleryActivity.class);
    // A null or empty tag adds no extra. JSONObject.quote escapes the tag, so a"b becomes
    // {"tag":"a\"b"}.
    if (!TextUtils.isEmpty(tag)) {
      intent.putExtra("data", "{\"tag\":" + JSONObject.quote(tag) + "}");
    }
    context.startActivity(intent);
  }

  @Override
  public String getMainComponentName() {
    return "PublishGallery";
  }
}
