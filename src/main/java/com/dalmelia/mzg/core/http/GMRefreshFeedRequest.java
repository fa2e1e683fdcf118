/*
 * Posts a feed id to the goUp endpoint, optionally with created set to 1, and replaces both toasts
 * with fixed text.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 帖子置顶
 */
public class GMRefreshFeedRequest extends BaseRequest<Void> {

    public GMRefreshFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/feeds/goUp/";
        method = AsyncHttpHelper.Method.post;
    }

    public GMRefreshFeedRequest setFeedId(String feedId) {
        appendParam("feed_id", feedId);
        return this;
    }

    /**
     * Optional extra flag; without it only feed_id is sent.
     */
    public GMRefreshFeedRequest refreshCreatedTime() {
        appendParam("created", 1);
        return this;
    }

    @Override
    public String getFailureToast(int statusCode) {
        return "刷新失败，请重试";
    }

    @Override
    public String getSuccessToast() {
        return "刷新成功";
    }
}
