/*
 * Launches the comment screen from a ReadableMap only, by passing the map to the inherited
 * toIntent helper. getMainComponentName supplies the component name.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

public class WhiteCommentActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "WhiteComment";
    }

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, WhiteCommentActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

}
