/*
 * Launches the market product list screen with the extras _id, title and type, plus brandId and
 * brandTitle in one case. The HashMap overload chooses which overload to call from the type value,
 * so the extras written depend on that value. The ReadableMap overload hands the whole map to the
 * inherited toIntent helper instead.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

public class MarketProductsActivity extends StatusBarReactActivity {

    @Override
    public String getMainComponentName() {
        return "MarketProducts";
    }

    public static void startActivity(Context context, ReadableMap map) {
        Intent intent = new Intent(context, MarketProductsActivity.class);
        toIntent(intent, map);
        context.startActivity(intent);
    }

    /**
     * param must not be null, because get is called on it without a check. For type SPUs with a
     * brandId key, all five values are passed. SPUs without brandId, and SKUs, pass _id, title and
     * type. Any other type, including a missing one, passes only type. For example, {type: SKUs,
     * _id: 5, title: T, brandId: 9} drops brandId.
     */
    public static void startActivity(Context context, HashMap<String, String> param) {
        String type = param.get("type");
        if ("SPUs".equals(type)) {
            if(param.containsKey("brandId")){
                startActivity(context, param.get("_id"), param.get("title"), param.get("brandId"), param.get("brandTitle"), param.get("type"));
            }else{
                startActivity(context, param.get("_id"), param.get("title"), param.get("type"));
            }
        } else if ("SKUs".equals(type)) {
            startActivity(context, param.get("_id"), param.get("title"), param.get("type"));
        } else {
            startActivity(context, param.get("type"));
        }
    }

    public static void startActivity(Context context, String _id, String title, String brandId, String brandTitle, String type) {
        Intent intent = new Intent(context, MarketProductsActivity.class);
        intent.putExtra("_id", _id);
        intent.putExtra("title", title);
        // brandTitle is written only alongside a non-null brandId. A null brandId therefore leaves
        // out both extras, while a null brandTitle with a brandId is still written.
        if(null != brandId) {
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandTitle", brandTitle);
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String _id, String title, String type) {
        Intent intent = new Intent(context, MarketProductsActivity.class);
        intent.putExtra("_id", _id);
        intent.putExtra("type", type);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, MarketProductsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
