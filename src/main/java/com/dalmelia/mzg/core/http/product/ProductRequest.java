/*
 * Loads one product's details. onCreate sets the API base and the product info action, setParam
 * supplies the product id as "_id", and parse returns the Product found at data.productInfo in the
 * reply.
 */
package com.dalmelia.mzg.core.http.product;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;

public class ProductRequest extends BaseRequest<Product> {
    public ProductRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Product/info";
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ProductRequest setParam(String id) {
        this.appendParam("_id", id);
        return this;
    }

    @Override
    protected Product parse(String content) {
        JSONObject data = JSON.parseObject(content);
        return data.getJSONObject("data").getObject("productInfo",Product.class);
    }
}
