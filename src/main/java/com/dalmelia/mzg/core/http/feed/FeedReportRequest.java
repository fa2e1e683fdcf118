/*
 * Files a report against a feed or a user with a PUT to the community accusation endpoint.
 * setFeedId sends the target id with an accuseType from Type. setReason adds the reason code and,
 * for one code, free text.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class FeedReportRequest extends BaseListRequest<Feed> {

    public FeedReportRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.put;
        action = "/new/accuse/";
    }

    public FeedReportRequest setFeedId(String feedId, int type) {
        appendParam("feedId", feedId);
        appendParam("accuseType", type);
        return this;
    }

    public FeedReportRequest setReason(int reason) {
        return setReason(reason, null);
    }

    public FeedReportRequest setReason(int reason, String content) {
        appendParam("reasonType", reason);
        // Free text is sent only for reason 4 with non-empty content, so setReason(4, null) and
        // setReason(2, "x") both send the code alone.
        if(reason == 4 && !TextUtils.isEmpty(content)) {
            appendParam("reasonText", content);
        }
        return this;
    }

    public interface Type {
        int FEED = 1;
        int USER = 2;
    }
}
