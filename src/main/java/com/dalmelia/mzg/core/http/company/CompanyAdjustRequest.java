/*
 * Covers several admin and clerk changes with one request type. Each public builder first picks
 * the HTTP method, then appends companyId and userId through setParam. onCreate sets only the host
 * and the default admin info action, so the verb comes from whichever builder is called.
 * deleteClerk is the only builder that also replaces the action.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CompanyAdjustRequest<T> extends BaseRequest<T> {

    public CompanyAdjustRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Company/Admin/info";
    }

    /**
     * Shared by every builder so both ids always go out under the same keys.
     */
    private void setParam(String companyId, String userId) {
        appendParam("companyId", companyId);
        appendParam("userId", userId    );
    }

    /**
     * POST on the admin info action; addAdmin uses PUT and DeleteAdmin uses DELETE on the same
     * action.
     */
    public CompanyAdjustRequest assignment(String companyId, String userId) {
        method = AsyncHttpHelper.Method.post;
        setParam(companyId, userId);
        return this;
    }

    public CompanyAdjustRequest addAdmin(String companyId, String userId) {
        method = AsyncHttpHelper.Method.put;
        setParam(companyId, userId);
        return this;
    }

    public CompanyAdjustRequest DeleteAdmin(String companyId, String userId) {
        method = AsyncHttpHelper.Method.delete;
        setParam(companyId, userId);
        return this;
    }

    /**
     * Uses the same DELETE verb as DeleteAdmin; the two differ only in the action path set here.
     */
    public CompanyAdjustRequest deleteClerk(String companyId, String userId) {
        method = AsyncHttpHelper.Method.delete;
        action = "/V3.0.0/Company/Admin/deleteClerk";
        setParam(companyId, userId);
        return this;
    }

    /**
     * A single fixed label, because this one class serves every adjust operation.
     */
    @Override
    public String getToastAction() {
        return "操作";
    }
}
