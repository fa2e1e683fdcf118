/*
 * Sends a DELETE with the given id to the admin endpoint that cancels latest hot feeds.
 * changeBlackList sets the method and the id together.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class GMBlackListFeedRequest extends BaseRequest<Void> {

    public GMBlackListFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/admin/feeds/latest/hot/cancel";
    }

    public GMBlackListFeedRequest changeBlackList(String id) {
        method = AsyncHttpHelper.Method.delete;
        setFeedId(id);
        return this;
    }

    public GMBlackListFeedRequest setFeedId(String id) {
        // The id is sent under the parameter name "userId", not "_id".
        appendParam("userId", id);
        return this;
    }

    @Override
    public String getToastAction() {
        // Gives "add" for DELETE and an empty string when no method was chosen.
        if (method == AsyncHttpHelper.Method.delete) {
            return "添加";
        }
        return "";
    }
}
