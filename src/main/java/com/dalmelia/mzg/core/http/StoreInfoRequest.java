/*
 * Fetches details for the store of the signed-in account. onCreate sends the account id as storeId
 * to the V3 store details action, and parse returns only the "data" object of the JSON reply, or
 * null when that key is absent.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;

public class StoreInfoRequest extends BaseRequest<JSONObject> {
    public StoreInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Store/details";
        appendParam("storeId", AccountProvider.getInstance().getAccount().getId());
    }

    @Override
    protected JSONObject parse(String result) {
        JSONObject json = JSON.parseObject(result);
        return json.getJSONObject("data");
    }
}
