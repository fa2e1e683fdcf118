/*
 * Fetches the banned-user list from the chat API; as a BaseListRequest<String>, each list entry is
 * a user id string.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * Description: 获取禁言用户列表接口
 */

public class ListBannedUserIdRequest extends BaseListRequest<String> {
    public ListBannedUserIdRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hxMsg/users/banned/list";
    }
}
