/*
 * Fetches one commodity's details, optionally with its store list and comment list, and returns
 * the "commodityInfo" object inside "data" as a Commodity.
 */
package com.dalmelia.mzg.core.http.commodity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Commodity;

public class CommodityRequest extends BaseRequest<Commodity> {

    public CommodityRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Commodity/info";
    }
    
    public CommodityRequest setParam(String id, boolean fetchShopList, boolean fetchCommentList) {
        appendParam("_id", id );
        // Each flag is sent as 1 only when requested and is omitted otherwise. For example,
        // setParam("a1", false, true) sends _id=a1 and comment=1.
        if (fetchShopList) {
            appendParam("store", 1);
        }
        if (fetchCommentList) {
            appendParam("comment", 1);
        }
        return this;
    }

    @Override
    protected Commodity parse(String jsonObject) {
        JSONObject jo = JSON.parseObject(jsonObject);
        JSONObject jsonData = jo.getJSONObject("data");
        return jsonData.getObject("commodityInfo", Commodity.class);
    }

}
