/*
 * Requests the user's certification info from the API, typed as SignDate; onCreate sets no method,
 * so the request keeps whatever default BaseRequest assigns.
 */
package com.dalmelia.mzg.core.http.sign;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.sign.SignDate;

public class SignExpiryDateRequest extends BaseRequest<SignDate> {

    public SignExpiryDateRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/users/certification/info";
    }
}
