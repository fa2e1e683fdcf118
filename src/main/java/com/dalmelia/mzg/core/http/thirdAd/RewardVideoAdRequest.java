/*
 * Posts a gallery id, an extra value and a token derived from that id to an ad callback endpoint;
 * subclasses change only the path.
 */
package com.dalmelia.mzg.core.http.thirdAd;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.utils.StringUtils;

/**
 * 激励视频，解锁资料，通知接口
 */
public class RewardVideoAdRequest extends BaseRequest<Void>{

    public RewardVideoAdRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/app/ad/tencentSocialAds/callback";
        method= AsyncHttpHelper.Method.post;
    }

    public RewardVideoAdRequest setParam(String galleryId, String countdown ){
        appendParam("_id" ,galleryId);
        appendParam("extra" ,countdown);

        // The token is recomputed from galleryId on each call, so it matches the _id appended
        // above; a null id is concatenated as the text null.
        String token=getToken(galleryId);
        appendParam("token" ,token);
        return this;
    }

    // salted double md5 of the id
    private String getToken(String galleryId) {
        return StringUtils.md5(StringUtils.md5(galleryId+"TOKEN_SALT_1")+galleryId+"TOKEN_SALT_2");
    }
}
