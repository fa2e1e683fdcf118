/*
 * Sends a PUT to the certification expiry tip action for the company of the signed-in account,
 * with no parsed result.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;

public class CloseCompanyExpireTipRequest extends BaseRequest<Void>{

    public CloseCompanyExpireTipRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        method = AsyncHttpHelper.Method.put;
        action = "/new/company/certification/expire/tip";
        // The company id is read from the current account here, so an account must already be
        // loaded; no setter exists to send a different id.
        appendParam("companyId", AccountProvider.getInstance().getAccount().getCompanyId());
    }
}
