/*
 * Reads a company's environment entries with a GET on the accreditation environment action, typed
 * as a list of strings. ListEnvironmentRequest writes to the same action with PUT.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class ListEnvironmentInfoRequest extends BaseListRequest<String> {

    public ListEnvironmentInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/new/company/accreditation/environment";
    }

    /**
     * Appends the company id and returns this.
     */
    public ListEnvironmentInfoRequest setCompanyId(String companyId) {
        appendParam("companyId", companyId);
        return this;
    }
}
