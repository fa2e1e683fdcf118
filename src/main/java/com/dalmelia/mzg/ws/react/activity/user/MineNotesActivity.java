/*
 * Opens the "MineNotes" React Native screen, either with launch extras built from a ReadableMap or
 * with an empty intent.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class MineNotesActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "MineNotes";
    }

    /**
     * The map passes through the inherited toIntent helper; no new-task flag is set, so the
     * context should be an Activity.
     */
    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, MineNotesActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MineNotesActivity.class));
    }
}
