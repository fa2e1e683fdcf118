/*
 * Launches the market product detail screen. It either hands a ReadableMap to the inherited
 * toIntent helper or puts _id, and sometimes spu_id, as string extras on an explicit Intent. The
 * HashMap overload checks its input and then forwards to the two-string overload.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

public class MarketProductDetailActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "MarketProductDetail";
    }

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, MarketProductDetailActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    /**
     * Starts nothing when param is null or lacks either key. For example, a map holding only _id
     * starts no screen; it does not fall back to the one-id overload. A key that is present with a
     * null value still passes the check, and a null extra is written.
     */
    public static void startActivity(Context context, HashMap<String, String> param) {
        if (param != null && param.containsKey("_id") && param.containsKey("spu_id")){
            startActivity(context, param.get("_id"), param.get("spu_id"));
        }
    }

    public static void startActivity(Context context, String _id, String spu_id) {
        Intent intent = new Intent(context, MarketProductDetailActivity.class);
        intent.putExtra("_id", _id);
        intent.putExtra("spu_id", spu_id);
        context.startActivity(intent);
    }

    /**
     * Writes only _id, so the screen receives no spu_id extra.
     */
    public static void startActivity(Context context, String _id) {
        Intent intent = new Intent(context, MarketProductDetailActivity.class);
        intent.putExtra("_id", _id);
        context.startActivity(intent);
    }

}
