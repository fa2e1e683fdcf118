/*
 * Shows the React Native "CateClassList" component with a light gray status bar. Its starter
 * forwards a map of arguments through the inherited toIntent, so the component can read them once
 * the screen opens.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class CateClassListActivity extends StatusBarReactActivity{

    /**
     * The map goes through toIntent before startActivity, so the arguments are set when the screen
     * is created.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent(context, CateClassListActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    /**
     * Overrides the inherited colour with the gray_f5 resource instead of the default.
     */
    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.gray_f5);
    }

    @Override
    public String getMainComponentName() {
        return "CateClassList";
    }
}
