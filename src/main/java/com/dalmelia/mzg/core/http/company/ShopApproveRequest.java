/*
 * Submits a company authentication with a POST to the same configuration action that
 * ShopApproveInfoRequest reads with GET. setData sends company fields, three image lists and a
 * giveType.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

import java.util.List;

public class ShopApproveRequest extends BaseRequest<Void> {

    public ShopApproveRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/company/authentication/config";
    }

    /**
     * Packs the company identity and address, the logo, license and environment lists, and
     * giveType into one request.
     */
    public ShopApproveRequest setData(Company company, List<String> logoList, List<String> licenseList, List<String> envList, String giveType) {
        // When company is null the id, name and address fields are skipped, but the lists and
        // giveType below are still appended.
        if (company != null) {
            appendParam("companyId", company.getCompanyId());
            appendParam("name", company.getName());
            appendParam("province", company.getProvince());
            appendParam("city", company.getCity());
            appendParam("area", company.getArea());
            appendParam("address", company.getAddress());

        }
        // Each list goes out whole under its own key.
        appendParam("logo", logoList);
        appendParam("license", licenseList);
        appendParam("environment", envList);
        appendParam("giveType", giveType);
        return this;
    }

}
