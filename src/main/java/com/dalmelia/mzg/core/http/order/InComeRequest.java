/*
 * Requests the user's income from the API as a Money result, leaving the HTTP method and the
 * parsing to BaseRequest.
 */
package com.dalmelia.mzg.core.http.order;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Money;

public class InComeRequest extends BaseRequest<Money> {

    public InComeRequest(Context context) {
        super(context);
    }

    @Override protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action="/V3.0.0/User/income";
    }
}
