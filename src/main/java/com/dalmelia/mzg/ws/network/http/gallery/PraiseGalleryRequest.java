/*
 * Likes a feed by sending PUT to the community API's feeds like path. CancelPraiseGalleryRequest
 * undoes it with DELETE on the same path, and neither class adds parameters itself.
 */
package com.dalmelia.mzg.ws.network.http.gallery;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 点赞相册
 */
public class PraiseGalleryRequest extends BaseRequest<String> {

    public PraiseGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.put;
        action = "/feeds/like";
    }
}
