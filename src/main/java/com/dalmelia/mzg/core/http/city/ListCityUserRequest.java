/*
 * Lists stores as User objects, up to 50 per request, filtered by province and city. onCreate
 * seeds the filter from the signed-in account, and callers may call setParams again to override
 * it. parse builds each entry under data.list one by one.
 */
package com.dalmelia.mzg.core.http.city;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ListCityUserRequest extends BaseListRequest<User> {

    public ListCityUserRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Store/list";
        params.put("limit", 50);
        // AccountProvider must already hold an account when the request is constructed, because
        // getAccount() is dereferenced without a check.
        setParams(AccountProvider.getInstance().getAccount().getProvince(), AccountProvider
                .getInstance().getAccount().getCity());
    }

    public ListCityUserRequest setParams(String province, String city) {
        // Both values are replaced together: if either one is empty or "0", province and city both
        // become "110000". For example, ("440000", "0") sends 110000/110000.
        if (TextUtils.isEmpty(province) || "0".equals(province) || TextUtils.isEmpty(city)
                || "0".equals(city)) {
            params.put("province", "110000");
            params.put("city", "110000");
        } else {
            params.put("province", province);
            params.put("city", city);
        }

        return this;
    }

    @Override
    protected List<User> parse(String jsonObject) {
        List<User> list = new ArrayList<>();
        JSONObject jo = JSON.parseObject(jsonObject);
        JSONObject datajo = jo.getJSONObject("data");
        // Expects both "data" and "list" to be present. Each item is built with
        // User.createWithParseJSON rather than by bean mapping.
        JSONArray ja = datajo.getJSONArray("list");
        for (int i = 0; i < ja.size(); i++) {
            JSONObject itemjo = ja.getJSONObject(i);
            User user = User.createWithParseJSON(itemjo);
            list.add(user);
        }
        return list;
    }
}
