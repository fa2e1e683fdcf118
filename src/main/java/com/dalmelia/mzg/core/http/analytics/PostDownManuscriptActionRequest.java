/*
 * POSTs the _id given to setId to /new/feeds/free/manuscript/download. setId returns this for
 * chaining, and no reply body is typed (Void).
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

/**
 * 投稿页下载模板
 */

public class PostDownManuscriptActionRequest extends BaseRequest<Void> {


    public PostDownManuscriptActionRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/feeds/free/manuscript/download";
        method = AsyncHttpHelper.Method.post;
    }

    /**
     * The id is appended without a null or empty check.
     */
    public PostDownManuscriptActionRequest setId(String id){
        appendParam("_id", id);
        return this;
    }
}
