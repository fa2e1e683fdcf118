/*
 * Searches companies by area and maps data.list to Company objects. onCreate sets the action and a
 * sector of 30, then fills province and city from the signed-in account. setParams overwrites
 * those keys, so calling it after onCreate switches the search to another area.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Company;

import java.util.ArrayList;
import java.util.List;

public class SameCitySearchRequest extends BaseListRequest<Company> {

    public SameCitySearchRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate ()
    {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Company/searchList";

        params.put("sector",30);
        setParams(AccountProvider.getInstance().getAccount().getProvince(),
                AccountProvider.getInstance().getAccount().getCity());
    }

    /**
     * params.put replaces existing keys, so a later call fully replaces the account defaults set
     * in onCreate.
     */
    public SameCitySearchRequest setParams(String province,String city){
        params.put("province", province);
        params.put("city", city);
        return this;
    }

    @Override
    protected List<Company> parse(String response) {
        List<Company> workerList = new ArrayList<Company>();
        // A missing list yields null, and the "[]" substitute below turns it into an empty result.
        JSONArray listString = JSON.parseObject(response).getJSONObject("data").getJSONArray("list");
        workerList = JSON.parseArray(listString == null ? "[]" : listString.toString(), Company.class);
        return workerList;
    }
}
