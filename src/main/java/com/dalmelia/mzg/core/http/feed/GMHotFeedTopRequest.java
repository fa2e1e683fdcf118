/*
 * Pins a hot feed at the top or unpins it, through the community API. topHotFeed sends POST and
 * unTopHotFeed sends DELETE, each with the id as "_id".
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class GMHotFeedTopRequest extends BaseRequest<Void> {

    public GMHotFeedTopRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/hotFeeds/topped";
    }

    public GMHotFeedTopRequest topHotFeed(String id) {
        method = AsyncHttpHelper.Method.post;
        setFeedId(id);
        return this;
    }

    public GMHotFeedTopRequest unTopHotFeed(String id) {
        method = AsyncHttpHelper.Method.delete;
        setFeedId(id);
        return this;
    }

    public GMHotFeedTopRequest setFeedId(String id) {
        appendParam("_id", id);
        return this;
    }

    @Override
    public String getToastAction() {
        // POST gives "add"; DELETE, or no method chosen, gives "cancel".
        if (method == AsyncHttpHelper.Method.post) {
            return "添加";
        }
        return "取消";
    }
}
