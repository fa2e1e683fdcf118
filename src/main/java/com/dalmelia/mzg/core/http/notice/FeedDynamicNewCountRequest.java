/*
 * Fetches three new-item counts in one call and returns them as an array in the order notice,
 * feed, pictureSet.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class FeedDynamicNewCountRequest extends BaseRequest<Integer[]> {

    public FeedDynamicNewCountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices/news/countWithFeed";
    }

    @Override
    protected Integer[] parse(String s) {
        // A value of -1 marks a count the response left out, so it can be told apart from zero.
        // For example, data {"notice":3} gives [3, -1, -1], and a response with no data key gives
        // -1 for all three.
        Integer[] rets = new Integer[3];
        rets[0] = -1;//交互
        rets[1] = -1;//帖子
        rets[2] = -1;//图集点赞
        JSONObject jsonObject = JSON.parseObject(s);
        if (jsonObject.containsKey("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.containsKey("notice")) {
                rets[0] = data.getInteger("notice");
            }
            if(data.containsKey("feed")){
                rets[1] = data.getInteger("feed");
            }
            if(data.containsKey("pictureSet")){
                rets[2] = data.getInteger("pictureSet");
            }
        }
        return rets;
    }
}
