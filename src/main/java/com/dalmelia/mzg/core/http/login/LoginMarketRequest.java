/*
 * Logs the user into the mall API by posting a single URL-encoded token built from phone number,
 * third-party id, third-party type and the current account's sector. Automatic toasts are off.
 */
package com.dalmelia.mzg.core.http.login;

import com.dalmelia.mzg.core.UrlConfig;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.AccountProvider;

import java.net.URLEncoder;

public class LoginMarketRequest extends BaseRequest<JSONObject> {
    public LoginMarketRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.MallApi;
        action = "/mall/user/loginByApp";
        method = AsyncHttpHelper.Method.post;
        autoToast(false);
    }

    /**
     * token  phonenum + # + thirdId + # + thirdType + # + sector
     */
    public void setTokenInfo(String phoneNumber,String thirdId,String thirdType){
        // Fields are joined with '#', so 13800000000, abc, wx and sector 2 give
        // "13800000000#abc#wx#2", which URLEncoder turns into "13800000000%23abc%23wx%232". A null
        // argument appears as the text "null", and AccountProvider must already hold an account
        // for getSector.
        params.put("token", URLEncoder.encode(phoneNumber + "#" + thirdId + "#" + thirdType +"#"+ AccountProvider.getInstance().getAccount().getSector()));
    }
}
