/*
 * Requests the recommended gallery list from the main API and turns the response's data.list array
 * into HomeBanner objects; setDateCode adds an optional dateCode parameter.
 */
package com.dalmelia.mzg.core.http.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.home.HomeBanner;

import java.util.List;

public class HomeBannerRequest extends BaseListRequest<HomeBanner> {

    public HomeBannerRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/recommend/gallery/list";
    }

    public HomeBannerRequest setDateCode(String dateCode) {
        appendParam("dateCode", dateCode);
        return this;
    }

    @Override
    protected List<HomeBanner> parse(String data) {
        // Falls back to an empty array, so a response whose data object has no list yields an
        // empty list rather than null; for example {"data":{}} gives [].
        String content = "[]";
        JSONObject dataObject = JSON.parseObject(data).getJSONObject("data");
        JSONArray array = dataObject.getJSONArray("list");
        if(array != null) {
            content = array.toString();
        }
        return JSON.parseArray(content, HomeBanner.class);
    }
}
