/*
 * Lists a company's sale items as CompanySaleTattoo from the sales list action, using
 * BaseListRequest paging.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.company.CompanySaleTattoo;

public class ListCompanySaleTattooRequest extends BaseListRequest<CompanySaleTattoo> {

    public ListCompanySaleTattooRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company/sales/list";
        // Fixed page size of 10 per request.
        appendParam("limit", 10);
    }

    /**
     * Appends the company whose sale items are listed; returns this.
     */
    public ListCompanySaleTattooRequest setCompanyId(String companyId) {
        appendParam("companyId", companyId);
        return this;
    }
}
