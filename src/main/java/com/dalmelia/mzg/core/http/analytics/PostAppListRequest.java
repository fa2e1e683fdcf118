/*
 * POSTs a caller-built string under the list parameter to /new/upload/phone/package/list.
 * postAppList only appends that value and returns this, so the caller decides the format of the
 * list.
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class PostAppListRequest extends BaseRequest<Void> {

    public PostAppListRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/upload/phone/package/list";
        method = AsyncHttpHelper.Method.post;
    }

    public PostAppListRequest postAppList(String list){
        appendParam("list", list);
        return this;
    }
}
