/*
 * Stores a company's environment list with a PUT on the accreditation environment action, the same
 * action that ListEnvironmentInfoRequest reads with GET.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;

import java.util.List;

public class ListEnvironmentRequest extends BaseListRequest<String> {

    public ListEnvironmentRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/new/company/accreditation/environment";
    }

    /**
     * Appends the company id and the whole list under "environment"; how the list is encoded is
     * left to appendParam.
     */
    public ListEnvironmentRequest setData(String id, List<String> envList) {
        appendParam("companyId", id);
        appendParam("environment", envList);
        return this;
    }
}
