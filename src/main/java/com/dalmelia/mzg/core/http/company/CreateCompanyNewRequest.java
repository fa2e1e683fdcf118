/*
 * Submits a company creation application with a POST to the application action. The caller fills
 * the request from a Company model through setCompany. A fixed label is returned from
 * getToastAction, and the result type is Void.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

public class CreateCompanyNewRequest extends BaseRequest<Void> {

    public CreateCompanyNewRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/company/application";
    }

    /**
     * Copies seven fields: city, province, area, name, address, location and logo. Each one is
     * appended with no check, so any empty field is sent as is; unlike CreateCompanyRequest, no
     * business license is sent here.
     */
    public CreateCompanyNewRequest setCompany(Company company) {
        appendParam("city", company.getCity());
        appendParam("province", company.getProvince());
        appendParam("area", company.getArea());
        appendParam("name", company.getName());
        appendParam("address", company.getAddress());
        appendParam("location", company.getLocation());
        appendParam("logo", company.getLogo());
        return this;
    }

    /**
     * Fixed label text for this create operation.
     */
    @Override
    public String getToastAction() {
        return "创建店铺";
    }
}
