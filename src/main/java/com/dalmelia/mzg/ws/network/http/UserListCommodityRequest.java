/*
 * Lists the commodities of a store. onCreate sets the storeId to the signed-in account's id, and
 * setStoreId overwrites it to list another store. parse reads data.list and maps it to the element
 * class found by ReflectUtils.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Commodity;

import java.util.List;

public class UserListCommodityRequest extends BaseListRequest<Commodity> {

    public UserListCommodityRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/Commodity/list";
        appendParam("storeId", AccountProvider.getInstance().getAccount().getId());
    }

    public UserListCommodityRequest setStoreId(String storeId) {
        appendParam("storeId", storeId);
        return this;
    }

    @Override
    protected List<Commodity> parse(String response) {
        // The element class is looked up from this object's generic type argument at index 0
        // instead of being named. The unchecked cast relies on that lookup returning Commodity.
        Class<Commodity> cls = (Class<Commodity>) ReflectUtils.getGenericType(this, 0);
        JSONArray listString = JSON.parseObject(response).getJSONObject("data").getJSONArray("list");
        // A missing list becomes "[]", so the result is an empty list.
        return JSON.parseArray(listString == null ? "[]" : listString.toString(), cls);
    }
}
