/*
 * Fetches the product list from the products sync endpoint, leaving request setup and parsing to
 * BaseListRequest's defaults.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;

/**
 * 人作品
 */
public class ListProductRequest extends BaseListRequest<Product> {

    public ListProductRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/products/sync";
    }
}
