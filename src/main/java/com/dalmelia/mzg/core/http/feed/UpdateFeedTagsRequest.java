/*
 * Sends a PUT to the community server's feed-tag path. onCreate sets the base, action and method,
 * and the setters add the feed id under "_id" and the list under "tag". Each setter returns the
 * request, so calls can be chained.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;

import java.util.ArrayList;

/**
 * Replaces the tags of a feed (sent as tag[0], tag[1], ...).
 */
public class UpdateFeedTagsRequest extends BaseRequest<Void> {

    public UpdateFeedTagsRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = Constants.CommunityPath.FEED_TAG;
        method = AsyncHttpHelper.Method.put;
    }

    public UpdateFeedTagsRequest setFeedId(String id) {
        appendParam("_id", id);
        return this;
    }

    public UpdateFeedTagsRequest setTags(ArrayList<String> tags) {
        appendParam("tag", tags);
        return this;
    }
}
