/*
 * Adds or removes a favourite commodity. The request starts as a PUT to the favourite info action,
 * and setParam sets the id. delete switches the same request to DELETE before setting the id.
 */
package com.dalmelia.mzg.core.http.recommend;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class CollectRequest extends BaseRequest<Void> {
    public CollectRequest(Context context) {
        super(context);
    }

    public CollectRequest setParam(String id) {
        this.appendParam("id", id);
        return this;
    }

    @Override
    protected void onCreate() {
        this.uri = UrlConfig.Url.Api;
        this.action = "/V3.0.0/Favorite/Commodity/info";
        this.method = AsyncHttpHelper.Method.put;
    }

    public CollectRequest delete(String id) {
        this.method = AsyncHttpHelper.Method.delete;
        this.setParam(id);
        return this;
    }

    @Override
    public String getToastAction() {
        // The toast label follows the current method, so it reads as removing the favourite only
        // after delete has been called, and as adding one otherwise.
        if (method.equals(AsyncHttpHelper.Method.delete)) {
            return "取消收藏";
        } else {
            return "收藏";
        }
    }
}
