/*
 * POSTs a single picture download record to /new/pictureSet/save/download/picture. setParam fills
 * all five parameters in one chainable call, and no reply body is typed (Void).
 */
package com.dalmelia.mzg.core.http.atlas;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 单篇图集下载
 */

public class postPictureSaveRequest extends BaseRequest<Void> {

    public postPictureSaveRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/pictureSet/save/download/picture";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * Every argument is appended as given, including nulls, and type is passed as an int while the
     * others are strings.
     */
    public postPictureSaveRequest setParam(String image_url, int type, String feedId, String productId, String pictureSetPicId){
        appendParam("image_url", image_url);
        appendParam("type", type);
        appendParam("feedId", feedId);
        appendParam("productId", productId);
        appendParam("pictureSetPicId", pictureSetPicId);
        return this;
    }
}
