/*
 * Lists the users who have asked to join a company, as ApplyJoinCompanyUser items, from the join
 * list action; paging comes from BaseListRequest.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.company.ApplyJoinCompanyUser;

public class ListApplyJoinCompanyUserRequest extends BaseListRequest<ApplyJoinCompanyUser> {

    public ListApplyJoinCompanyUserRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company/join/list";
    }

    /**
     * Appends the company whose applications are listed; returns this for chaining.
     */
    public ListApplyJoinCompanyUserRequest setCompanyId(String companyId) {
        appendParam("companyId", companyId);
        return this;
    }
}
