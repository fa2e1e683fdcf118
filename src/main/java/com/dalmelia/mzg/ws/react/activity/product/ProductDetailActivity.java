/*
 * Opens the React Native product detail screen for one product id, sent as the top-level extra
 * "_id".
 */
package com.dalmelia.mzg.ws.react.activity.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ProductDetailActivity extends BaseReactActivity {
    public static void startActivity(Context context, String id) {
        // TextUtils.isEmpty covers null as well as "", so either case returns quietly and no
        // screen starts.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("_id", id);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "ProductDetail";
    }
}
