/*
 * Builds a filtered company list request with a limit of 20, which callers narrow with chained
 * setters before sending. setParams writes province and city together with a fallback. setCity,
 * setLocation, setSameCity and setType each add their own keys, and all but setType remove them
 * again on empty input. Calling a setter again can therefore clear a filter left by an earlier
 * call. parse maps data.list to Company objects, with a missing list giving an empty result.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Company;

import java.util.List;

public class CompanyQueryRequest extends BaseListRequest<Company> {

    public CompanyQueryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company/filter/list";
        params.put("limit", 20);
    }

    public CompanyQueryRequest setParams(String province, String city) {

        // If either value is empty or "0", both are replaced by 110000. For example,
        // setParams("320000", "0") sends 110000 for both province and city.
        if (TextUtils.isEmpty(province) || "0".equals(province) || TextUtils.isEmpty(city) || "0".equals(city)) {
            params.put("province", "110000");
            params.put("city", "110000");
        } else {
            params.put("province", province);
            params.put("city", city);
        }
        return this;
    }

    // 设置要筛选的城市区域信息
    public CompanyQueryRequest setCity(City city) {
        // A null argument becomes an empty City, so the province fallback below still applies
        // instead of failing.
        if (city == null) {
            city = new City();
        }
        if (TextUtils.isEmpty(city.getProvince())) {
            city.setProvince("110000");
        }
        String province = city.getProvince();
        String city2 = city.getCity();
        // The county may be null. The area is then treated as empty, and the area key is removed
        // further down.
        String country = city.getCounty() != null ? city.getCounty().getCountry() : "";
        appendParam("province", province);
        if (!TextUtils.isEmpty(city2)) {
            appendParam("city", city2);
            // sameCity=1 is added only when the chosen city equals the signed-in account's city.
            // Picking any other city removes a sameCity flag set earlier.
            if (!TextUtils.isEmpty(getOwnerCity()) && getOwnerCity().equals(city2)) {
                appendParam("sameCity", 1);
            } else {
                params.remove("sameCity");
            }
        } else {
            // With no city there can be no city or same-city filter, so both keys are dropped.
            params.remove("city");
            params.remove("sameCity");
        }
        if (!TextUtils.isEmpty(country)) {
            appendParam("area", country);
        } else {
            params.remove("area");
        }
        return this;
    }

    // 设置位置信息
    public CompanyQueryRequest setLocation(String location) {
        // An empty location removes the key, so no stale location from an earlier call is sent.
        if (TextUtils.isEmpty(location)) {
            params.remove("location");
        } else {
            appendParam("location", location);
        }
        return this;
    }

    // 是否在同城
    public CompanyQueryRequest setSameCity(String isSameCity) {
        // Called after setCity, this replaces or clears the sameCity value that setCity chose.
        if (TextUtils.isEmpty(isSameCity)) {
            params.remove("sameCity");
        } else {
            appendParam("sameCity", isSameCity);
        }
        return this;
    }

    public CompanyQueryRequest setType(int type) {
        // No path in this class removes type once it has been set; later calls only pass a new
        // value.
        appendParam("type", type);
        return this;
    }

    @Override
    protected List<Company> parse(String response) {
        JSONArray listString = JSON.parseObject(response).getJSONObject("data").getJSONArray("list");
        List<Company> companies = JSON.parseArray(listString == null ? "[]" : listString.toString(), Company.class);
        return companies;
    }

    private String getOwnerCity() {
        // The city is read fresh on each call, so setCity compares against the account's city at
        // the moment it runs.
        return AccountProvider.getInstance().getAccount().getCity();
    }
}
