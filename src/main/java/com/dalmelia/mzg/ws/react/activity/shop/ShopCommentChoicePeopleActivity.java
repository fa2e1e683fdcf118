/*
 * Launches the "ShopCommentChoicePeople" React screen; its one starter sets no extras itself and
 * leaves filling the intent from the options map to the inherited toIntent.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ShopCommentChoicePeopleActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, ShopCommentChoicePeopleActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ShopCommentChoicePeople";
    }
}
