/*
 * Fetches a store's product list. onCreate fixes the API base, the product list action and a page
 * size of 10, and setId adds the store id. parse then takes data.list out of the JSON reply and
 * maps each entry to a Product.
 */
package com.dalmelia.mzg.core.http.product;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;

import java.util.List;

public class ListProductRequest extends BaseListRequest<Product> {
    public ListProductRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Product/list";
        appendParam("limit", 10);
    }

    public ListProductRequest setId(String id) {
        appendParam("storeId", id);
        return this;
    }

    @Override
    protected List<Product> parse(String content) {
        JSONObject object = JSON.parseObject(content);
        object = object.getJSONObject("data");
        JSONArray jsonArray = object.getJSONArray("list");
        // A null list is parsed as "[]", so a reply without list items yields an empty list rather
        // than null.
        return JSON.parseArray(jsonArray==null?"[]":jsonArray.toString(),Product.class);
    }
}
