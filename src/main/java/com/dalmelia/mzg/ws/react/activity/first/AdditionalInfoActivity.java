/*
 * Opens the React Native screen for extra account details. Its three starters differ in what they
 * send. The JS-params starter uses toIntent. The other two put isThird as a top-level extra and
 * the account fields into an "info" Bundle. The longer one adds the third-party profile fields and
 * an integer type.
 */
package com.dalmelia.mzg.ws.react.activity.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class AdditionalInfoActivity extends BaseReactActivity {
    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, AdditionalInfoActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    /**
     * Puts only token, countryCode, phone and password into "info". The third-party fields are
     * then absent from the Bundle, not set to null.
     */
    public static void startActivity(Context context, boolean isThird,
                                     String token, String countryCode, String phone, String password) {
        Intent intent = new Intent(context, AdditionalInfoActivity.class);
        intent.putExtra("isThird", isThird);

        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("countryCode", countryCode);
        bundle.putString("phone", phone);
        bundle.putString("password", password);
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    /**
     * Puts the same four fields as the shorter starter into "info". It adds uid, openId, avatar,
     * nickname and gender as strings, and type as an int, in the same Bundle.
     */
    public static void startActivity(Context context, boolean isThird,
                                     String token, String countryCode, String phone, String password,
                                     String uid, String openId, String avatar,
                                     String nickname, String gender, int type) {

        Intent intent = new Intent(context, AdditionalInfoActivity.class);
        intent.putExtra("isThird", isThird);

        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("countryCode", countryCode);
        bundle.putString("phone", phone);
        bundle.putString("password", password);
        bundle.putString("uid", uid);
        bundle.putString("openId", openId);
        bundle.putString("avatar", avatar);
        bundle.putString("nickname", nickname);
        bundle.putString("gender", gender);
        bundle.putInt("type", type);
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "AdditionalInfo";
    }
}
