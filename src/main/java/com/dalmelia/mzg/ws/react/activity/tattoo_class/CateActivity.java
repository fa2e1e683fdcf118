/*
 * Launches the React Native "ClassCate" component using the inherited status bar handling, with no
 * extras passed.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class CateActivity extends StatusBarReactActivity{

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, CateActivity.class));
    }


    /**
     * Must match the registered JavaScript component name.
     */
    @Override
    public String getMainComponentName() {
        return "ClassCate";
    }
}
