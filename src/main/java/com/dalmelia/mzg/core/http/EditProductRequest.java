/*
 * Reuses AddProductRequest's parameters and response handling unchanged, sending them as POST
 * instead of PUT with a different toast label.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;

/**
 * 修改作品
 */
public class EditProductRequest extends AddProductRequest {

    public EditProductRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        method = AsyncHttpHelper.Method.post;
    }

    @Override
    public String getToastAction() {
        return "修改作品";
    }
}
