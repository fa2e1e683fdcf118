/*
 * Reports a visit to a picture detail page as a GET, with an optional ad placement, and returns
 * the response's data object as JSON.
 */
package com.dalmelia.mzg.core.http.thirdAd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class PictureRewardVideoRequest extends BaseRequest<JSONObject> {

    public PictureRewardVideoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/feed/picture/detail/visit";
        method= AsyncHttpHelper.Method.get;
    }

    /**
     * Converts a numeric callback code through AdActionRecordRequest.getAdTypeFrom. An unknown
     * code becomes null and the adTypeFrom parameter is omitted: 3 sends adTypeFrom 3 (CATE),
     * while 8 sends none.
     */
    public PictureRewardVideoRequest setParam(int adTypeFrom,String pictureId, String countdown , int from){
        return setParam(AdActionRecordRequest.getAdTypeFrom(adTypeFrom) ,pictureId ,countdown, from);
    }

    /**
     * Only adTypeFrom is optional; the picture id, countdown and from values are appended on every
     * call.
     */
    public PictureRewardVideoRequest setParam(AdActionRecordRequest.AdTypeFrom adTypeFrom, String pictureId, String countdown, int from){
        if(adTypeFrom!=null) appendParam("adTypeFrom" , adTypeFrom.type);
        appendParam("_id" , pictureId);
        appendParam("deviceId" , countdown);
        appendParam("from" , from);
        return this;
    }

    @Override
    protected JSONObject parse(String data) {
        return JSON.parseObject(data).getJSONObject("data");
    }
}
