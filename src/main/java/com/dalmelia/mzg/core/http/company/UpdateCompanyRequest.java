/*
 * Edits the logged-in account's company by sending a POST to the company info endpoint, and
 * returns the fields the server reports as changed. onCreate sets the endpoint and the companyId
 * taken from the current account. The chained setters then add the location and name fields, the
 * banner list, the logo and the phone number. parse builds a fresh Company that holds only the
 * logo and top banners found under data.changedData.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

import java.util.ArrayList;
import java.util.List;

public class UpdateCompanyRequest extends BaseRequest<Company> {



    public UpdateCompanyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Company/info";
        method = AsyncHttpHelper.Method.post;
        // The company id is read from the account when onCreate runs, not when the request is
        // sent.
        params.put("companyId", AccountProvider.getInstance().getAccount().getCompanyId());
    }

    public UpdateCompanyRequest setCompany(Company company) {
        // Copies six fields from the model as they are, with no empty-value checks.
        params.put("province", company.getProvince());
        params.put("city", company.getCity());
        params.put("area", company.getArea());
        params.put("address", company.getAddress());
        params.put("name", company.getName());
        params.put("location", company.getLocation());
        return this;
    }

    public UpdateCompanyRequest setTopBanner(List<String> url) {
        params.put("topBanner", url);
        return this;
    }

    public UpdateCompanyRequest setLogo(String url) {
        params.put("logo", url);
        return this;
    }

    public UpdateCompanyRequest setPhoneNum(String phone) {
        appendParam("phoneNum", phone);
        return this;
    }

    @Override
    protected Company parse(String data) {
        Company company = new Company();
        JSONObject res = JSON.parseObject(data);
        // Only the changedData object is read, so every other Company field stays at its default.
        res = res.getJSONObject("data").getJSONObject("changedData");
        if(res.containsKey("logo")) {
            company.setLogo(res.getString("logo"));
        }
        if(res.containsKey("topBanner")){
            JSONArray banners = res.getJSONArray("topBanner");
            ArrayList<String> array = new ArrayList<String>();
            // Each banner entry is turned into text with toString, so ["a.jpg","b.jpg"] becomes a
            // two-item list.
            for(int i=0; i<banners.size(); i++){
                array.add(banners.get(i).toString());
            }
            company.setTopBanners(array);
        }
        return company;
    }


}
