/*
 * Launches the system messages screen with an explicit Intent that carries no extras.
 * getMainComponentName supplies the fixed component name to the base activity.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

public class SystemMessagesActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "SystemMessages";
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemMessagesActivity.class);
        context.startActivity(intent);
    }

}
