/*
 * Static helpers that send one-way server requests for chat and profile actions. Each does nothing
 * when the context is null or the id is empty, and none returns a result or takes a callback.
 */
package com.dalmelia.mzg.ws.module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.mzg.core.http.analytics.PostPersonalActionRequest;
import com.dalmelia.mzg.core.http.huanXin.SendMessageRequest;
import com.dalmelia.mzg.core.http.huanXin.SendQuestionListRequest;

public class EnquiryUtil {
    public static void sendQuestionList(Context context, String toMzgId) {
        if (context != null && !TextUtils.isEmpty(toMzgId)) {
            new SendQuestionListRequest(context).setId(toMzgId).execute();
        }
    }

    public static void sendMessage(Context context, String mzgId, int type) {
        // Only type values 1 through 4 are sent; 0, negative values and 5 or more are dropped.
        if (context != null && !TextUtils.isEmpty(mzgId) && type > 0 && type < 5) {
            new SendMessageRequest(context).setParams(mzgId, type).execute();
        }
    }

    public static void postClickWxAction(Context context, String mzgId, String ip) {
        if (context != null && !TextUtils.isEmpty(mzgId)) {
            // The action name is fixed to "clickWx"; ip is passed on without a check.
            new PostPersonalActionRequest(context).postPersonalAction("clickWx", mzgId, ip).execute();
        }
    }
}
