/*
 * Requests question notices as a list of Message items, with a limit of 10 added as a parameter in
 * onCreate.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Message;

public class ListFeedQuestionNoticeRequest extends BaseListRequest<Message> {

    public ListFeedQuestionNoticeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices/questions";
        appendParam("limit",10);
    }
}
