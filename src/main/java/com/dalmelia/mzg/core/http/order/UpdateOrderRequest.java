/*
 * Works like CreateOrderRequest but sends with POST instead of PUT.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;

public class UpdateOrderRequest extends CreateOrderRequest {
    public UpdateOrderRequest(Context context) {
        super(context);
    }

    @Override protected void onCreate() {
        // Must run first: it sets the DAO, uri and action, and its PUT is then replaced.
        super.onCreate();
        method = AsyncHttpHelper.Method.post;
    }
}
