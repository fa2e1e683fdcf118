/*
 * Requests the company product list filtered by area and maps data.list to Product objects.
 * onCreate sets the action and a sector of 30, then seeds province and city from the signed-in
 * account through setParams. Callers may call setParams again to filter another area, since each
 * key is overwritten.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;

import java.util.ArrayList;
import java.util.List;

public class CompanyProductsRequest extends BaseListRequest<Product>{

    public CompanyProductsRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate ()
    {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/CompanyProduct/list";

        params.put("sector",30);
        String companyId = AccountProvider.getInstance().getAccount().getCompanyId();
        // Only province and city go into params from here, and this request sets no limit.
        setParams(AccountProvider.getInstance().getAccount().getProvince(),
                AccountProvider.getInstance().getAccount().getCity());
    }

    public CompanyProductsRequest setParams(String province,String city){
        params.put("province", province);
        params.put("city", city);
        return this;
    }

    @Override
    protected List<Product> parse(String response) {
        List<Product> workerList = new ArrayList<Product>();
        // A null list becomes "[]", so an empty or missing list yields an empty result.
        JSONArray listString = JSON.parseObject(response).getJSONObject("data").getJSONArray("list");
        workerList = JSON.parseArray(listString == null ? "[]" : listString.toString(), Product.class);
        return workerList;
    }
}
