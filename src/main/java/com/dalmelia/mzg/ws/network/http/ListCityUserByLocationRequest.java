/*
 * Reuses ListCityUserRequest's user list handling but points it at the V3 user list action with a
 * limit of 50. Province and city are seeded from the signed-in account through the inherited
 * setParams.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.city.ListCityUserRequest;

//查询同市用户
public class ListCityUserByLocationRequest extends ListCityUserRequest {

    public ListCityUserByLocationRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/list";
        params.put("limit", 50);
        setParams(AccountProvider.getInstance().getAccount().getProvince(),
                AccountProvider.getInstance().getAccount().getCity());
    }
}
