/*
 * Asks the community API whether there is new notice content, sending the latest creation time
 * stored under the "message" tips key as noticeLatestCreated, and returns the "notice" value from
 * the response's "data" object.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ReflectUtils;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.policy.tips.TipsSPHelper;

public class MessageTipsRequest extends BaseRequest<java.lang.Boolean> {
    public MessageTipsRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/pull/whatsNew";
        appendParam("noticeLatestCreated", TipsSPHelper.getLatestCreateTime
                (TipsSPHelper.create("message")));
    }

    @Override
    protected Boolean parse(String result) {
        Class type = ReflectUtils.getGenericType(this,0);
        JSONObject json = JSON.parseObject(result).getJSONObject("data");
        Boolean notice = (Boolean) json.getObject("notice",type);
        // A "data" object without a "notice" key gives null here rather than false.
        return notice;
    }
}
