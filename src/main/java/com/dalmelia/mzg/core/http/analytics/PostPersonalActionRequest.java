/*
 * POSTs a personal action record to /new/users/statistics/personal/action. The action name, the
 * user id and an optional wxNum are supplied together through postPersonalAction.
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class PostPersonalActionRequest extends BaseRequest<Void> {

    public PostPersonalActionRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/statistics/personal/action";
        method = AsyncHttpHelper.Method.post;
    }

    public PostPersonalActionRequest postPersonalAction(String act, String userId, String wxNum) {
        appendParam("action", act);
        appendParam("userId", userId);
        // wxNum is omitted when it is null or empty, while action and userId are appended as
        // given, even if null.
        if (!TextUtils.isEmpty(wxNum)) {
            appendParam("wxNum", wxNum);
        }
        return this;
    }
}
