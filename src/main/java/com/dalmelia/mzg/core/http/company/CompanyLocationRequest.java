/*
 * Sends a PUT to the company action on the API host to store a new location for a company, with no
 * parsed result.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CompanyLocationRequest extends BaseRequest<Void>{

    public CompanyLocationRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/n/company";
    }

    /**
     * Appends the company id and the location string exactly as the caller passes them; the
     * location format is left to the caller.
     */
    public CompanyLocationRequest setParams(String companyId, String location ){
        appendParam("companyId", companyId);
        appendParam("location", location);
        return this;
    }

}
