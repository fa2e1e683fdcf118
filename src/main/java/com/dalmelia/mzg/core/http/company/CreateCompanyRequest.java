/*
 * Submits company details with a PUT to the application info action, the same action that
 * CompanyStatusRequest reads with GET. Fields come from a Company model through setCompany, and a
 * fixed label is returned from getToastAction.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

public class CreateCompanyRequest extends BaseRequest<Void> {

    public CreateCompanyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/CompanyApplication/info";
    }

    /**
     * Appends region, name, address and location unconditionally. The business license is the one
     * optional field in this builder.
     */
    public CreateCompanyRequest setCompany(Company company) {
        appendParam("city", company.getCity());
        appendParam("province", company.getProvince());
        appendParam("area", company.getArea());
        appendParam("name", company.getName());
        appendParam("address", company.getAddress());
        // TextUtils.isEmpty is true for null or an empty string, so in both cases the
        // businessLicense key is left out of the request entirely.
        if(!TextUtils.isEmpty(company.getBusinessLicense())){
            appendParam("businessLicense", company.getBusinessLicense());
        }
        appendParam("location", company.getLocation());
        return this;
    }


    /**
     * Same fixed label as CreateCompanyNewRequest.
     */
    @Override
    public String getToastAction() {
        return "创建店铺";
    }
}
