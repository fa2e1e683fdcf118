/*
 * Asks the server to change a company's location with a POST to the update location action,
 * sending the company's codes, display names, address and location from one Company model.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

public class UpdateCompanyLocationRequest extends BaseRequest<Void>{

    public UpdateCompanyLocationRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/company/applyUpdateLocation";
    }

    /**
     * Sends province, city and area both as codes and, for area, city and province, as names,
     * along with id, name, address and location. Every field is appended without a check, so
     * company must not be null.
     */
    public UpdateCompanyLocationRequest setParams(Company company){
        appendParam("companyId", company.getCompanyId());
        appendParam("city", company.getCity());
        appendParam("province", company.getProvince());
        appendParam("area", company.getArea());
        appendParam("areaName", company.getAreaName());
        appendParam("name", company.getName());
        appendParam("address", company.getAddress());
        appendParam("cityName", company.getCityName());
        appendParam("provinceName", company.getProvinceName());
        appendParam("location", company.getLocation());
        return this;
    }
}
