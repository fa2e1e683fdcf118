/*
 * Launches the collections screen. One overload copies a ReadableMap into the Intent through the
 * inherited toIntent helper, and the other starts it with no extras.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class MyCollectionsActivity extends StatusBarReactActivity {

    @Override
    public String getMainComponentName() {
        return "MyCollection";
    }

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, MyCollectionsActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    /**
     * Sends no extras at all, so the screen must work without any Intent data.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCollectionsActivity.class);
        context.startActivity(intent);
    }

}
