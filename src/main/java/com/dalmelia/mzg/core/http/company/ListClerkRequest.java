/*
 * Lists a company's clerks as Clerk items from the clerks list action, using BaseListRequest
 * paging with a fixed page size.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Clerk;

public class ListClerkRequest extends BaseListRequest<Clerk> {

    public ListClerkRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company/clerks/list";
        // A page size of 10 is set at creation, so each page holds at most 10 clerks.
        appendParam("limit", 10);
    }

    public ListClerkRequest setCompanyId(String companyId) {
        appendParam("companyId", companyId);
        return this;
    }
}
