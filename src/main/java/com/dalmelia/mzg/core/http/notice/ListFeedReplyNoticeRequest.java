/*
 * Requests the notices that are not questions, from the withoutQuestions path, as a list of
 * Message items with a limit of 10.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Message;

public class ListFeedReplyNoticeRequest extends BaseListRequest<Message> {
    public ListFeedReplyNoticeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices/withoutQuestions";
        appendParam("limit",10);
    }
}
