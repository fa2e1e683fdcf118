/*
 * Adds an article to the user's favorites or removes it, through the community API. setFeedId
 * sends the article id as "_id", collect or unCollect picks POST or DELETE, and getToastAction
 * reads that choice back.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 文章收藏 取消收藏
 */

public class ArticleCollectRequest extends BaseRequest {

    public ArticleCollectRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/article/favorites";
    }

    public ArticleCollectRequest setFeedId(String feedId) {
        appendParam("_id", feedId);
        return this;
    }

    public ArticleCollectRequest collect() {
        method = AsyncHttpHelper.Method.post;
        return this;
    }

    public ArticleCollectRequest unCollect() {
        method = AsyncHttpHelper.Method.delete;
        return this;
    }

    @Override
    public String getToastAction() {
        // DELETE gives the "unfavorite" toast text; any other method, including none chosen, gives
        // "favorite".
        if (method == AsyncHttpHelper.Method.delete) {
            return "取消收藏";
        }
        return "收藏";
    }


}
