/*
 * Records a picture save by PUT to /new/pictureSet/pic/save. setParam sends the image URL,
 * pictureSetPicId and _id in one chainable call, and nothing is parsed from the reply (Void).
 */
package com.dalmelia.mzg.core.http.atlas;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 图片保存统计
 */

public class putPicturePicSaveRequest extends BaseRequest<Void> {


    public putPicturePicSaveRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/pictureSet/pic/save";
        method = AsyncHttpHelper.Method.put;
    }

    /**
     * No argument is checked, so null values reach appendParam as given.
     */
    public putPicturePicSaveRequest setParam(String image_url, String pictureSetPicId, String id){
        appendParam("image_url", image_url);
        appendParam("pictureSetPicId", pictureSetPicId);
        appendParam("_id", id);
        return this;
    }
}
