/*
 * Marks a feed as hot or unmarks it, through the community API. hotFeed sends POST and unHotFeed
 * sends DELETE, each with the feed id as "_id".
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class GMHotFeedRequest extends BaseRequest<Void> {

    public GMHotFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/hotFeeds/copy";
    }

    public GMHotFeedRequest hotFeed(String id) {
        method = AsyncHttpHelper.Method.post;
        setFeedId(id);
        return this;
    }

    public GMHotFeedRequest unHotFeed(String id) {
        method = AsyncHttpHelper.Method.delete;
        setFeedId(id);
        return this;
    }

    public GMHotFeedRequest setFeedId(String id) {
        appendParam("_id", id);
        return this;
    }

    @Override
    public String getToastAction() {
        // POST gives "add"; any other method, even none, gives "cancel".
        if (method == AsyncHttpHelper.Method.post) {
            return "添加";
        }
        return "取消";
    }

}
