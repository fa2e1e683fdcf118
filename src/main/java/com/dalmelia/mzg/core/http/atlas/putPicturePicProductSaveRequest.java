/*
 * Records a product picture save by PUT to /new/pictureSet/product/pic/save. setParam sends the
 * image URL, productId and _id together and returns this for chaining.
 */
package com.dalmelia.mzg.core.http.atlas;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 产品图片保存统计
 */

public class putPicturePicProductSaveRequest extends BaseRequest<Void> {


    public putPicturePicProductSaveRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/pictureSet/product/pic/save";
        method = AsyncHttpHelper.Method.put;
    }

    /**
     * This differs from the pic/save request only in sending productId where that one sends
     * pictureSetPicId.
     */
    public putPicturePicProductSaveRequest setParam(String image_url, String productId, String id){
        appendParam("image_url", image_url);
        appendParam("productId", productId);
        appendParam("_id", id);
        return this;
    }
}
