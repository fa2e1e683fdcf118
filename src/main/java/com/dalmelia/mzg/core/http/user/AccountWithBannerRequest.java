/*
 * Calls the same user info action as AccountRequest. It maps the whole "data" object, not just
 * userInfo, onto an AccountWithBanner.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.AccountWithBanner;

public class AccountWithBannerRequest  extends BaseRequest<AccountWithBanner>{
    public AccountWithBannerRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/user/info";
    }

    @Override
    protected AccountWithBanner parse(String json) {
        // The data object is turned back into text and parsed again into the target class. A
        // missing "data" throws when toJSONString is called on null.
        return JSON.parseObject(JSON.parseObject(json).getJSONObject("data").toJSONString(), AccountWithBanner.class);
    }
}
