/*
 * Reads a company application's state with a GET and builds a Company from only two fields of the
 * reply, instead of mapping the whole object.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

public class CompanyStatusRequest extends BaseRequest<Company> {

    public CompanyStatusRequest(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/CompanyApplication/info";
    }

    /**
     * Expects a JSON body whose "data" object holds the fields; the status and company id are
     * copied into a new Company, and every other field stays at its default.
     */
    @Override
    protected Company parse(String body) {
        Company company = new Company();
        JSONObject json = JSON.parseObject(body).getJSONObject("data");
        // getIntValue yields 0 when "status" is absent, so a missing status reads as 0.
        company.setStatus(json.getIntValue("status"));
        company.setCompanyId(json.getString("companyId"));
        return company;

    }
}
