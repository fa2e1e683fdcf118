/*
 * Asks to join a company by sending a POST with the company id to the join action on the API host;
 * the result type is Void, so no response body is parsed into a value.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class ApplyJoinCompanyRequest extends BaseRequest<Void> {


    public ApplyJoinCompanyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/company/join";
    }

    /**
     * Appends the target company id and returns this so the call can be chained.
     */
    public ApplyJoinCompanyRequest setCompanyId(String companyId) {
        appendParam("companyId", companyId);
        return this;
    }

}
