/*
 * Withdraws a like by sending DELETE to the community API's feeds like path, the same path
 * PraiseGalleryRequest sends PUT to; this class adds no parameters itself.
 */
package com.dalmelia.mzg.ws.network.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 取消点赞相册（图片）
 */
public class CancelPraiseGalleryRequest extends BaseRequest<String> {

    public CancelPraiseGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.delete;
        action = "/feeds/like";
    }
}
