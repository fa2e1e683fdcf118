/*
 * Fetches a filtered list of tattooers with products, 20 per request, by region, location and
 * type. The setters add or remove the matching query parameters, so reusing a request drops stale
 * filters. parse maps data.list to UserWithProducts. When the response carries a "msg" object with
 * a title, parse appends one extra banner row at the end.
 */
package com.dalmelia.mzg.core.http.city;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.model.UserWithProductsAndBanner;

import java.util.List;

public class ListTattooerRequest extends BaseListRequest<UserWithProducts> {

    public ListTattooerRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/tattooers/filter/list";
        appendParam("limit", 20);
    }

    /**
     * Sets only "city", falling back to "110000" when the value is empty; "province" and "area"
     * are left alone.
     */
    public ListTattooerRequest setCity(String city) {
        appendParam("city", TextUtils.isEmpty(city) ? "110000" : city);
        return this;
    }

    public ListTattooerRequest setCity(City city) {
        // A null City is treated as an empty one, which then gets only the default province.
        if (city == null) {
            city = new City();
        }
        if (TextUtils.isEmpty(city.getProvince())) {
            city.setProvince("110000");
        }

        String selectCity = city.getProvince();
        String selectProvince = city.getCity();
        // A missing county gives "", so the branch below removes any earlier "area" value.
        String selectArea = city.getCounty() != null ? city.getCounty().getCountry() : "";
        // selectCity holds the province and selectProvince holds the city. For example, province
        // 440000, city 440300 and no county send province=440000 and city=440300, and remove area.
        appendParam("province", selectCity);
        if (!TextUtils.isEmpty(selectProvince))
            appendParam("city", selectProvince);
        else
            params.remove("city");
        if (!TextUtils.isEmpty(selectArea))
            appendParam("area", selectArea);
        else
            params.remove("area");
        
        return this;
    }
    
    public ListTattooerRequest setLocation(String location) {
        // An empty location removes the parameter rather than sending an empty value.
        if (TextUtils.isEmpty(location))
            params.remove("location");
        else
            appendParam("location", location);
        return this;
    }

    public ListTattooerRequest setType(int type) {
        appendParam("type", type);
        return this;
    }

    @Override
    protected List<UserWithProducts> parse(String jsonObject) {
        JSONObject jo = JSON.parseObject(jsonObject);
        JSONObject datajo = jo.getJSONObject("data");
        JSONArray ja = datajo.getJSONArray("list");
        String dataStr = ja == null ? "[]" : ja.toString();
        List<UserWithProducts> li = JSON.parseArray(dataStr, UserWithProducts.class);

        // The banner is optional. With no "msg" object, or one whose title is empty, the parsed
        // list is returned unchanged.
        JSONObject msgjo = jo.getJSONObject("msg");

        if (msgjo != null) {
            String title = msgjo.containsKey("title") ? msgjo.getString("title") : "";
            String url = msgjo.containsKey("url") ? msgjo.getString("url") : "";
            String type = msgjo.containsKey("type") ? msgjo.getString("type") : "";
            // Missing keys default to empty strings.
            String param = msgjo.containsKey("params") ? msgjo.getString("params") : "";

            if (!TextUtils.isEmpty(title)) {
                Banner presTitle = new Banner();
                presTitle.setTitle(title);
                presTitle.setType(type);
                presTitle.setUrl(url);

                presTitle.setParams(param);

                // The banner is wrapped in a UserWithProductsAndBanner so it fits the result list;
                // the list then holds one more element than data.list, placed last.
                UserWithProductsAndBanner upb = new UserWithProductsAndBanner();
                upb.setBanner(presTitle);
                li.add(upb);
            }
        }
        return li;
    }

}
