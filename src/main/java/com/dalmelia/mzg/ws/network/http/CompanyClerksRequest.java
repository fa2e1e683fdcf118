/*
 * Builds a paged list request for the clerks of the signed-in account's company and turns the
 * server's JSON into Clerk objects. onCreate sets the endpoint, a limit of 50 and a sector of 30.
 * It then calls setParams with the province, city and company id read from the current account.
 * Because params.put replaces by key, a later setParams call swaps in other values. parse reads
 * data.list from the response.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Clerk;

import java.util.ArrayList;
import java.util.List;

public class CompanyClerksRequest extends BaseListRequest<Clerk>{

    public CompanyClerksRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate ()
    {
        uri = UrlConfig.Url.Api;
        action = "/new/company/clerkList";
        params.put("limit", 50);

        params.put("sector",30);

        // The account values are read once, when onCreate runs. Later account changes reach this
        // request only through another setParams call.
        String companyId = AccountProvider.getInstance().getAccount().getCompanyId();
        setParams(AccountProvider.getInstance().getAccount().getProvince(),
                AccountProvider.getInstance().getAccount().getCity(),companyId);
    }

    public CompanyClerksRequest setParams(String province,String city,String companyId){
        params.put("province", province);
        params.put("city", city);
        params.put("companyId", companyId);
        return this;
    }

    @Override
    protected List<Clerk> parse(String response) {
        List<Clerk> workerList = new ArrayList<Clerk>();
        // A missing list key gives null here. The null is replaced by "[]" below, so the result is
        // an empty list rather than a parse failure.
        JSONArray listString = JSON.parseObject(response).getJSONObject("data").getJSONArray("list");
        workerList = JSON.parseArray(listString == null ? "[]" : listString.toString(), Clerk.class);
        return workerList;
    }
}
