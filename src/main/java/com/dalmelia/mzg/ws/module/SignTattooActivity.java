package com.dalmelia.mzg.ws.module;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * Signing up as a platform-guaranteed tattooist. Hosts the "SignTattoo" React component; web
 * links reach it through the "signTattoo" route, whose params arrive as plain extras.
 */
public class SignTattooActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SignTattooActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "SignTattoo";
    }
}
