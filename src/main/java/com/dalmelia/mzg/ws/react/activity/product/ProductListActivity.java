/*
 * Starts the product list screen with a bare intent, so the screen gets no launch arguments from
 * this entry point.
 */
package com.dalmelia.mzg.ws.react.activity.product;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class ProductListActivity extends BaseReactActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ProductListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        // The returned string picks the React Native component to render and must match its
        // JavaScript registration exactly, case included.
        return "ProductList";
    }
}
