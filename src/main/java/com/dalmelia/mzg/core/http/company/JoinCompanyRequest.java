/*
 * Answers a join application on the join pass action: setId names the application, then agree
 * sends it as PUT or reject sends it as DELETE. onCreate sets no method, so the verb comes from
 * the agree or reject call.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class JoinCompanyRequest extends BaseRequest<Void> {

    public JoinCompanyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company/join/pass";
    }

    /**
     * The id is sent under the key "_id", not "companyId".
     */
    public JoinCompanyRequest setId(String id) {
        appendParam("_id", id);
        return this;
    }

    /**
     * agree and reject change only the HTTP verb; the action and parameters stay the same.
     */
    public JoinCompanyRequest agree() {
        method = AsyncHttpHelper.Method.put;
        return this;
    }

    public JoinCompanyRequest reject() {
        method = AsyncHttpHelper.Method.delete;
        return this;
    }
}
