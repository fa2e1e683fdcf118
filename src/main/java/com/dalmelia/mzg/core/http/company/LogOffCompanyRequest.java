/*
 * Removes a company by sending a DELETE to the company action, the same action that
 * CompanyInfoRequest reads.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class LogOffCompanyRequest extends BaseRequest<Void> {

    public LogOffCompanyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.delete;
        uri = UrlConfig.Url.Api;
        action = "/new/company";
    }

    /**
     * Appends the company to delete and returns this.
     */
    public LogOffCompanyRequest setCompanyId(String id){
        appendParam("companyId", id);
        return this;
    }

}
