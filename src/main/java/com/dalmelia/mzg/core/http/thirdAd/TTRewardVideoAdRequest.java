/*
 * Reuses the gallery id, extra value and token parameters of RewardVideoAdRequest, but sends the
 * POST to a different native callback path on the same API host.
 */
package com.dalmelia.mzg.core.http.thirdAd;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 激励视频，解锁资料，通知接口
 */
public class TTRewardVideoAdRequest extends RewardVideoAdRequest {

    public TTRewardVideoAdRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/app/ad/pangolin/native/callback";
        method= AsyncHttpHelper.Method.post;
    }
}
