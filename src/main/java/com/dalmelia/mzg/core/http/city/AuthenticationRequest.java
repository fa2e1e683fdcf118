/*
 * Posts a user's real-name details (name, ID card number, image) to the authentication config
 * endpoint and expects no response body (Void). Both setParams overloads end in the four-argument
 * one, which also adds a fixed "annual" value; the success toast format is blanked.
 */
package com.dalmelia.mzg.core.http.city;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class AuthenticationRequest extends BaseRequest<Void> {

    public AuthenticationRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/new/user/authentication/config";
    }

    /**
     * Without a giveType, which is then not sent.
     */
    public AuthenticationRequest setParams(String realName, String idCard, String image) {
        return setParams(realName, idCard, image, null);
    }

    public AuthenticationRequest setParams(String realName, String idCard, String image,
            String giveType) {
        params.put("realName", realName);
        params.put("idCard", idCard);
        params.put("image", image);
        // Always 1, whatever the caller passes.
        params.put("annual", 1);
        params.put("giveType", giveType);
        return this;
    }
    
    @Override
    public String getSuccessToastFormat() {
    	// Returns an empty string in place of the inherited format.
    	return "";
    }

}
