/*
 * Fetches user info from the community host and returns only the Account found under data.userInfo
 * in the response.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Account;

public class AccountRequest extends BaseRequest<Account> {
    public AccountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/user/info";
    }

    @Override
    protected Account parse(String json) {
        // A missing "data" makes getJSONObject return null, and the chained call then throws. A
        // missing "userInfo" gives a null Account.
        return JSON.parseObject(json).getJSONObject("data").getObject("userInfo", Account.class);
    }

}
