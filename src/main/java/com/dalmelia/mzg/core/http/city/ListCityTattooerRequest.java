/*
 * Loads tattooers with their products for one city from the API host, ten per request. setCity
 * supplies the city code and substitutes a default code when none is given; parse turns the
 * top-level "data" array into UserWithProducts objects.
 */
package com.dalmelia.mzg.core.http.city;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.UserWithProducts;

import java.util.List;

public class ListCityTattooerRequest extends BaseListRequest<UserWithProducts> {

    public ListCityTattooerRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/tattooersWithProducts";
        appendParam("limit", 10);
    }

    public ListCityTattooerRequest setCity(City city) {
        // A null city, or one with an empty code, is replaced by a fresh City with code "110000",
        // so once setCity is called a "city" parameter is always added.
        if (city == null || TextUtils.isEmpty(city.getCity())) {
            city = new City();
            city.setCity("110000");
        }
        appendParam("city", city.getCity());
        return this;
    }

    @Override
    protected List<UserWithProducts> parse(String jsonObject) {
        JSONObject jo = JSON.parseObject(jsonObject);
        JSONArray ja = jo.getJSONArray("data");
        // A missing "data" array is parsed as "[]", giving an empty list instead of null.
        String dataStr = ja == null ? "[]" : ja.toString();
        return JSON.parseArray(dataStr, UserWithProducts.class);
    }
}
