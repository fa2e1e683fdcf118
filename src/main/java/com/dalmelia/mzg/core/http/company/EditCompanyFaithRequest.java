/*
 * Updates the faith text of the signed-in account's company with a PUT to the faith action. It
 * writes into the params map directly rather than through appendParam.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

public class EditCompanyFaithRequest extends BaseRequest<Company> {

    public EditCompanyFaithRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/company/faith";
        method = AsyncHttpHelper.Method.put;
        // The company id comes from the current account, so an account must be loaded; the caller
        // supplies only the faith text.
        params.put("companyId", AccountProvider.getInstance().getAccount().getCompanyId());
    }

    /**
     * Puts the faith value into params and returns this for chaining.
     */
    public EditCompanyFaithRequest setFaith(String faith){
        params.put("faith", faith);
        return this;
    }

}
