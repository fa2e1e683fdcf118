/*
 * Builds a DELETE call to the community API's favorite path that removes a saved feed. The caller
 * passes the feed to setParams, which adds the feed id and, for a feed not inside a gallery, a
 * type marker.
 */
package com.dalmelia.mzg.ws.network.http.gallery;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 取消收藏相册
 */
public class CancelCollectGalleryRequest extends BaseRequest<String> {


    public CancelCollectGalleryRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.delete;
        action = "/favorite";
    }

    /**
     * A null feed or one with an empty id adds nothing but still returns this, so chaining goes on
     * with no parameters.
     */
    public CancelCollectGalleryRequest setParams(Feed gallery) {
        if (gallery != null && !TextUtils.isEmpty(gallery.getId())) {
            appendParam("_id", gallery.getId());
            // 判断是相册还是图片
            if (!gallery.isInGallery()) {
                // The type of 2 is sent only when isInGallery is false.
                appendParam("type", 2);
            }
        }
        return this;
    }
}
