/*
 * Opens the "TattooCity" React screen either from an options map via toIntent or from four
 * separate city strings.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class TattooCityActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, TattooCityActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }

    /**
     * Each argument becomes a string extra under its own parameter name; a null argument is still
     * stored under its key, and toIntent is not used on this path.
     */
    public static void startActivity(Context context, String image, String cityName, String cityPinyin, String city) {
        Intent intent = new Intent(context, TattooCityActivity.class);
        intent.putExtra("image", image);
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityPinyin", cityPinyin);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "TattooCity";
    }
}
