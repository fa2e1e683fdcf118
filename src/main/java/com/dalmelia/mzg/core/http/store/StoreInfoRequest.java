/*
 * Fetches one store's details: setId adds the store id and a full flag, and parse goes from the
 * response's data object down to its storeInfo object.
 */
package com.dalmelia.mzg.core.http.store;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class StoreInfoRequest extends BaseRequest<JSONObject> {

    public StoreInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Store/info";
    }

    /**
     * Must be called before sending, because onCreate adds no parameters; full is sent as 1 on
     * every call.
     */
    public StoreInfoRequest setId(String storeId){
        params.put("storeId" , storeId);
        params.put("full" , 1);
        return this;
    }

    @Override
    protected JSONObject parse(String data) {
        return JSON.parseObject(data).getJSONObject("data").getJSONObject("storeInfo");
    }
}
