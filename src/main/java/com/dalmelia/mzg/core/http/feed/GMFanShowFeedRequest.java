/*
 * Adds a feed to the fan show list or removes it, through the community API. fanShowFeed picks
 * POST and unFanShowFeed picks DELETE, and each also sets the id as "_id". getToastAction reports
 * "add" or "cancel" to match.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class GMFanShowFeedRequest extends BaseRequest<Void> {

    public GMFanShowFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/showFans/copy";
    }

    public GMFanShowFeedRequest fanShowFeed(String id) {
        method = AsyncHttpHelper.Method.post;
        setFeedId(id);
        return this;
    }

    public GMFanShowFeedRequest unFanShowFeed(String id) {
        method = AsyncHttpHelper.Method.delete;
        setFeedId(id);
        return this;
    }

    public GMFanShowFeedRequest setFeedId(String id) {
        appendParam("_id", id);
        return this;
    }

    @Override
    public String getToastAction() {
        // Any method other than POST, including none chosen, reads as "cancel".
        if (method == AsyncHttpHelper.Method.post) {
            return "添加";
        }
        return "取消";
    }
}
