package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the "BlackList" React component with no extras.
 */
public class BlackListActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,BlackListActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "BlackList";
    }
}
