/*
 * Fetches the user's favourite list and turns data.list of the reply into Collection objects.
 */
package com.dalmelia.mzg.core.http.recommend;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Collection;

import java.util.List;

/**
 * <p/>
 * 获取收藏列表;
 */
public class ListCollectRequest extends BaseListRequest<Collection> {
    public ListCollectRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Favorite/Commodity/list";
    }

    @Override
    protected List<Collection> parse(String content) {
        // Each missing level falls back to parsing "[]", so a reply with no data key or no list
        // key gives an empty list. For example, a reply holding a data object without list returns
        // zero items.
        JSONObject data = JSON.parseObject(content);
        if(!data.containsKey("data"))
            return JSON.parseArray("[]",Collection.class);
        data = data.getJSONObject("data");
        if(!data.containsKey("list"))
            return JSON.parseArray("[]",Collection.class);
        JSONArray revise = data.getJSONArray("list");
        // A list key that is present but null is also mapped to an empty list.
        return JSON.parseArray(revise == null ?"[]":revise.toString(), Collection.class);
    }
}
