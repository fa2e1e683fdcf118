/*
 * Starts the "ManageTeam" React screen with a plain explicit intent that carries no extras, so the
 * screen gets no options from the caller.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class ManageTeamActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ManageTeamActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "ManageTeam";
    }
}
