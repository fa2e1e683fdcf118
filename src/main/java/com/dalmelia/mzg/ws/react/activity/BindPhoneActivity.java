/*
 * Opens the "BindPhone" React screen either from a React parameter map or from a third-party
 * account's details.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;

public class BindPhoneActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // The map is passed through toIntent before the launch.
        toIntent(intent, map);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String uid, String openId, String avatar, String nickname, String gender, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // The third-party fields are nested in one Bundle under the "thirdInfo" extra rather than
        // added as top-level extras; type is stored as an int and the rest as strings.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("openId", openId);
        bundle.putString("avatar", avatar);
        bundle.putString("nickname", nickname);
        bundle.putString("gender", gender);
        bundle.putInt("type", type);
        intent.putExtra("thirdInfo", bundle);

        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "BindPhone";
    }
}
