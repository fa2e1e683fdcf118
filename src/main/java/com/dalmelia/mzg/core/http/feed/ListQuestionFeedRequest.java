/*
 * Lists Feed items from the community API's /new/questions/list path, sending limit 50 per call so
 * each page holds up to fifty entries.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class ListQuestionFeedRequest extends BaseListRequest<Feed> {

    public ListQuestionFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/questions/list";
        params.put("limit", 50);
    }

}
