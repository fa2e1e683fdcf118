/*
 * Requests the list of new notice messages as Message items. Unlike the other notice list
 * requests, it sends no limit parameter of its own.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Message;

public class ListFeedNewDynamicRequest extends BaseListRequest<Message> {
    //new 最新
    public ListFeedNewDynamicRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices/news";
    }
}
