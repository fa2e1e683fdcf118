/*
 * Records a picture copy by PUT to /new/pictureSet/pic/copy, sending the image URL, the feed id
 * and an _id through the chainable setParam. The reply is not typed (Void).
 */
package com.dalmelia.mzg.core.http.atlas;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 图片复制统计
 */

public class putPicturePicCopyRequest extends BaseRequest<Void> {

    public putPicturePicCopyRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/pictureSet/pic/copy";
        method = AsyncHttpHelper.Method.put;
    }

    /**
     * All three values are appended unchecked.
     */
    public putPicturePicCopyRequest setParam(String image_url, String feedId, String id){
        appendParam("image_url", image_url);
        appendParam("feedId", feedId);
        appendParam("_id", id);
        return this;
    }
}
