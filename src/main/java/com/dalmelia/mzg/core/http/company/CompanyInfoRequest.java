/*
 * Fetches one company by id from the API host and types the reply as CompanyWithOthers; onCreate
 * sets no HTTP method, so the base class default applies.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.company.CompanyWithOthers;

public class CompanyInfoRequest extends BaseRequest<CompanyWithOthers> {

    public CompanyInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company";
    }

    /**
     * Appends companyId and returns this for chaining.
     */
    public CompanyInfoRequest setCompany(String companyId) {
        appendParam("companyId", companyId);
        return this;
    }
}
