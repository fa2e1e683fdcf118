/*
 * Fetches the picture-set list from /new/pictureSet/save/list, and parse turns the response into a
 * list of raw JSONObject items taken from data.list.
 */
package com.dalmelia.mzg.core.http.atlas;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;

import java.util.List;

/**
 * 获取图集列表
 */

public class ListPictureSetRequest extends BaseListRequest<JSONObject> {

    public ListPictureSetRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/pictureSet/save/list";
    }


    /**
     * Example: {"data":{"list":[{"a":1}]}} yields one JSONObject. A missing data key, a null data
     * value or a missing list key falls through to "[]" and yields an empty list rather than null.
     */
    @Override
    protected List<JSONObject> parse(String result) {
        JSONObject obj = JSON.parseObject(result);
        JSONArray arr = null;
        if(obj.containsKey("data")){
            obj = obj.getJSONObject("data");
            if (obj != null && obj.containsKey("list")) {
                arr = obj.getJSONArray("list");
            }
        }
        String jsonArr = "[]";
        if(arr != null){
            jsonArr = arr.toString();
        }
        return JSON.parseArray(jsonArr, JSONObject.class);
    }

}
