/*
 * Request with no parameters or parsing of its own: onCreate only points it at the API base and a
 * collection action, and its result type is Portfolio.
 */
package com.dalmelia.mzg.core.http.product;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.product.Portfolio;

public class PortfolioRequest extends BaseRequest<Portfolio> {
    public PortfolioRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hxMsg/send/message/user/collection";
    }
}
