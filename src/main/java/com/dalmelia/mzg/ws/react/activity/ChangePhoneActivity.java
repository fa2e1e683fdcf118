package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the "ChangePhone" React component with no extras.
 */
public class ChangePhoneActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,ChangePhoneActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "ChangePhone";
    }
}
