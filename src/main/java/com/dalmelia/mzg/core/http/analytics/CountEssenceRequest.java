/*
 * Records a visit by POSTing an id to /new/feeds/visitByWeb. setEssence and setId are two
 * chainable ways to supply the same _id parameter, either from an Essence or from a plain string.
 */
package com.dalmelia.mzg.core.http.analytics;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Essence;

/**
 * 正文统计
 */

public class CountEssenceRequest extends BaseRequest<Void> {


    public CountEssenceRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/feeds/visitByWeb";
        method = AsyncHttpHelper.Method.post;
    }

    public CountEssenceRequest setEssence(Essence essence){
        appendParam("_id", essence.getId());
        return this;
    }

    /**
     * Calling both setters appends _id twice, and whether the second replaces the first depends on
     * appendParam.
     */
    public CountEssenceRequest setId(String id){
        appendParam("_id", id);
        return this;
    }

}
