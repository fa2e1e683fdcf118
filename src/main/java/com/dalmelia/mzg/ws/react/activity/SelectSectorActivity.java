/*
 * Launches the sector selection screen with a boolean isThird extra and a nested Bundle under the
 * key info. That Bundle holds the credentials and, in the longer overload, the profile fields and
 * an int type. The ReadableMap overload uses neither and leaves filling the Intent to the
 * inherited toIntent helper.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;

public class SelectSectorActivity extends BaseReactActivity{

    public static void startActivity(Context context, ReadableMap map){
        Intent intent = new Intent(context, SelectSectorActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    /**
     * Writes only token, countryCode, phone and password into info. Code that reads uid, openId,
     * avatar, nickname, gender or type from info finds them absent.
     */
    public static void startActivity(Context context, boolean isThird, String token, String countryCode, String phone, String password){
        Intent intent = new Intent(context, SelectSectorActivity.class);
        intent.putExtra("isThird", isThird);
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("countryCode", countryCode);
        bundle.putString("phone", phone);
        bundle.putString("password", password);
        // The fields sit inside the info Bundle, not at the top level of the Intent, so readers
        // must fetch info first.
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    /**
     * Writes the same fields as the shorter overload plus the profile strings. type goes in
     * through putInt, so it must be read back from info as an int, not as a string.
     */
    public static void startActivity(Context context, boolean isThird, String token, String countryCode, String phone, String password, String uid, String openId, String avatar, String nickname, String gender, int type){
        Intent intent = new Intent(context, SelectSectorActivity.class);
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
        return "SelectSector";
    }
}
