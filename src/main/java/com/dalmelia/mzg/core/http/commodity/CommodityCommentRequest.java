/*
 * Loads a commodity's comments as StoreComment items. setCommodityId selects the commodity through
 * "_id", and parse reads the array under data.list.
 */
package com.dalmelia.mzg.core.http.commodity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.core.StoreComment;
import com.dalmelia.mzg.core.UrlConfig;

import java.util.List;

public class CommodityCommentRequest extends BaseListRequest<StoreComment> {

    public CommodityCommentRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Comment/Commodity/list";
    }

    public CommodityCommentRequest setCommodityId(String commodityId) {
        appendParam("_id", commodityId);
        return this;
    }

    @Override
    protected List<StoreComment> parse(String jsonObject) {
        // Resolves the element class from this request's first generic type argument through
        // ReflectUtils, instead of naming StoreComment.class directly.
        Class<StoreComment> clazz = (Class<StoreComment>) ReflectUtils.getGenericType(this, 0);
        JSONObject jo = JSON.parseObject(jsonObject);
        JSONObject jsonData = jo.getJSONObject("data");
        JSONArray ja = jsonData.getJSONArray("list");
        // A missing "list" falls back to "[]", giving an empty result.
        String dataStr = ja == null ? "[]" : ja.toString();
        return JSON.parseArray(dataStr, clazz);
    }

}
