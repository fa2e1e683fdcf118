/*
 * Marks one notice as read with a PUT that carries its id.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class FeedDynamicReadRequest extends BaseRequest<Void> {
    public FeedDynamicReadRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices/read";
        method = AsyncHttpHelper.Method.put;
    }

    /**
     * The id is sent under the key _id and is the only parameter this request adds.
     */
    public FeedDynamicReadRequest setId(String id) {
        appendParam("_id", id);
        return this;
    }


}
