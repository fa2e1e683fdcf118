/*
 * Presents the "MSChoiceTags" React Native component inside a StatusBarReactActivity; the static
 * startActivity fills an explicit Intent from the caller's ReadableMap via toIntent and then
 * launches it.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSChoiceTagsActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap args) {
        Intent intent = new Intent(context, MSChoiceTagsActivity.class);
        toIntent(intent, args);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MSChoiceTags";
    }
}
