/*
 * Sends a PUT to the comment accuse endpoint for one comment id with a reason type, and with a
 * reason text only for type 4.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;

public class CommentReportRequest extends BaseListRequest<Feed> {

    public CommentReportRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.put;
        action = "/comments/accuse/";

        // Defaults the reason to type 4 without text, so a request built without setReason still
        // carries a reasonType.
        setReason(4);
    }

    public CommentReportRequest setCommentId(String commentId) {
        appendParam("commentId", commentId);
        return this;
    }

    public CommentReportRequest setReason(int reasonType) {
        // Passing null text means the single-argument form never adds reasonText.
        return setReason(reasonType, null);
    }

    public CommentReportRequest setReason(int reasonType, String reasonText) {
        appendParam("reasonType", reasonType);
        // 原因类型 4 时才附带自定义原因文本
        if (reasonType == 4 && !TextUtils.isEmpty(reasonText)) {
            appendParam("reasonText", reasonText);
        }
        return this;
    }
}
