/*
 * Requests tattooers with their products, with limit 10 and an optional province code filter, and
 * parses the top-level data array into UserWithProducts.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.core.model.UserWithProducts;

import java.util.List;

/**
 * 按地区获取纹身师
 */
public class ListTattooerRequest extends BaseListRequest<UserWithProducts> {

    public ListTattooerRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/tattooersWithProductsByProvince";
        appendParam("limit", 10);
    }

    public ListTattooerRequest setParams(Province province) {
        // A null province or an empty code sends no province filter.
        if (province != null && !TextUtils.isEmpty(province.getCode()))
            appendParam("province", province.getCode());
        return this;
    }

    @Override
    protected List<UserWithProducts> parse(String json) {

        JSONObject data = JSON.parseObject(json);
        // The array sits directly under data here; a missing array parses as an empty list rather
        // than null.
        JSONArray array = data.getJSONArray("data");

        return JSON.parseArray(array == null ? "[]" : array.toString(), UserWithProducts.class);
    }
}
