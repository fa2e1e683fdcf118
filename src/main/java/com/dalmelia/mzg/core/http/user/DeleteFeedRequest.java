/*
 * Sends an HTTP DELETE to the community feeds action to remove one feed, identified by setFeedId.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class DeleteFeedRequest extends BaseRequest<Feed> {

    public DeleteFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds";
        // The method is fixed at creation, so every instance of this request is a delete.
        method = AsyncHttpHelper.Method.delete;
    }

    public DeleteFeedRequest setFeedId(String id) {
        // The feed id is sent under the key "_id", not "feedId".
        appendParam("_id", id);
        return this;
    }

}
