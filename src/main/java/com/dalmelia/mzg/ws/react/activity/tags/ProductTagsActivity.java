/*
 * Opens the React Native "ProductTags" component. The map arguments are handed to the inherited
 * toIntent before the screen starts, so the JavaScript side can receive them.
 */
package com.dalmelia.mzg.ws.react.activity.tags;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ProductTagsActivity extends BaseReactActivity{


    /**
     * Builds the intent, lets toIntent fill it from args, then starts the screen.
     */
    public static void startActivity(Context context,ReadableMap args){
        Intent intent = new Intent(context,ProductTagsActivity.class);
        toIntent(intent, args);
        context.startActivity(intent);
    }


    /**
     * Must equal the name registered on the JavaScript side.
     */
    @Override
    public String getMainComponentName() {
        return "ProductTags";
    }
}
