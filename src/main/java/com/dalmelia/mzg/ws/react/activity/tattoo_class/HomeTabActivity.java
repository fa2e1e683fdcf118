/*
 * Shows the React Native "HomeTab" component with a light gray status bar. It takes no arguments,
 * so the JavaScript side starts with no intent extras.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class HomeTabActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HomeTabActivity.class));
    }

    /**
     * Replaces the inherited default colour with the gray_f5 colour resource.
     */
    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.gray_f5);
    }

    /**
     * Must match the component name registered in JavaScript.
     */
    @Override
    public String getMainComponentName() {
        return "HomeTab";
    }
}
