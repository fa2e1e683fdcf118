/*
 * Lists companies, optionally filtered by province, from the list-by-province action with a page
 * size of 10. Its own parse pulls the array from "data" and then "list", and maps it to Company
 * objects.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.Province;

import java.util.List;

public class ListCompanyRequest extends BaseListRequest<Company> {

    public ListCompanyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company/listByProvince";
        appendParam("limit", 10);
    }

    /**
     * Adds the province code only when a province is given and its code is not empty; otherwise no
     * province key is sent.
     */
    public ListCompanyRequest setParams(Province province) {
        if (province != null && !TextUtils.isEmpty(province.getCode())) {
            appendParam("province", province.getCode());
        }

        return this;
    }

    /**
     * Requires a "data" object in the body. If "list" is missing, the literal "[]" is parsed
     * instead, so the caller gets an empty list rather than null.
     */
    @Override
    protected List<Company> parse(String body) {
        JSONArray jsonArray = JSON.parseObject(body).getJSONObject("data").getJSONArray("list");
        String jsonString = jsonArray == null ? "[]" : jsonArray.toString();
        return JSON.parseArray(jsonString, Company.class);
    }

}
