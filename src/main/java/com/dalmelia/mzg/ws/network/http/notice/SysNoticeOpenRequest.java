/*
 * Marks a system notice as read by POSTing its id to the main API's message info path, with a
 * Notice as the typed result. The caller supplies the id through setParams.
 */
package com.dalmelia.mzg.ws.network.http.notice;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Notice;

/**
 * 获取系统消息已读
 */
public class SysNoticeOpenRequest extends BaseRequest<Notice> {


    public SysNoticeOpenRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Message/info";
        method = AsyncHttpHelper.Method.post;

    }

    /**
     * A null notice leaves _id out. Otherwise getId is sent as returned, with no empty check,
     * unlike the gallery setters.
     */
    public SysNoticeOpenRequest setParams(Notice notice) {
        if (notice != null) {
            appendParam("_id", notice.getId());
        }
        return this;
    }
}
