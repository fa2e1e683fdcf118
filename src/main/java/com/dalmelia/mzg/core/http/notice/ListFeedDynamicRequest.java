/*
 * Requests a list of notice messages, which the base list request parses into Message items, with
 * a limit of 50 set in onCreate.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Message;

public class ListFeedDynamicRequest extends BaseListRequest<Message> {
    public ListFeedDynamicRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices";
        appendParam("limit",50);
    }
}
