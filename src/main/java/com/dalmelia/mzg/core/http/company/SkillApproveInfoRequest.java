/*
 * Reads a user's handicraft information with a GET and returns the raw "data" object for the
 * caller to read.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class SkillApproveInfoRequest extends BaseRequest<JSONObject> {

    public SkillApproveInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/new/users/handicraftInfo";
    }

    public SkillApproveInfoRequest setUserId(String userId) {
        appendParam("userId", userId);
        return this;
    }

    /**
     * Returns "data" as a JSONObject without mapping it to a model.
     */
    @Override
    protected JSONObject parse(String body) {
        return JSON.parseObject(body).getJSONObject("data");
    }
}
