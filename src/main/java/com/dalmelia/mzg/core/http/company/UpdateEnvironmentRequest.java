/*
 * Sends a PUT to the company accreditation environment update endpoint, carrying the company id
 * and the list of environment entries that update adds. The reply is typed Void, so no value is
 * handed back.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

import java.util.List;

public class UpdateEnvironmentRequest extends BaseRequest<Void> {

    public UpdateEnvironmentRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/new/company/accreditation/environment/update";
    }

    public UpdateEnvironmentRequest update(String companyId, List<String> environment){
        appendParam("companyId", companyId);
        appendParam("environment", environment);
        return this;
    }
}
