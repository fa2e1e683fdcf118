/*
 * Searches users by area and maps data.list to User objects. onCreate sets the action and a sector
 * of 30, then fills province and city from the signed-in account through setParams. Callers can
 * call setParams again to search elsewhere, because each key is overwritten.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;

import java.util.ArrayList;
import java.util.List;

/*同城内搜索用户的请求*/
public class SameCitySerchArtistRequest extends BaseListRequest<User> {

    public SameCitySerchArtistRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate ()
    {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/searchList";
        params.put("sector",30);
        setParams(AccountProvider.getInstance().getAccount().getProvince(),
                AccountProvider.getInstance().getAccount().getCity());
    }

    /**
     * Replaces the province and city keys put by onCreate, and returns this so calls can be
     * chained.
     */
    public SameCitySerchArtistRequest setParams(String province,String city){
        params.put("province", province);
        params.put("city", city);
        return this;
    }

    @Override
    protected List<User> parse(String response) {
        List<User> workerList = new ArrayList<User>();
        // If the response has no list, null is swapped for "[]" below, so the caller gets an empty
        // list.
        JSONArray listString = JSON.parseObject(response).getJSONObject("data").getJSONArray("list");
        workerList = JSON.parseArray(listString == null ? "[]" : listString.toString(), User.class);
        return workerList;
    }
}
