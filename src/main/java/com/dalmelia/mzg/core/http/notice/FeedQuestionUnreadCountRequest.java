/*
 * Fetches the unread question-notice count, writes it under questionCount in the unReadCount
 * preferences and returns it.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.UrlConfig;

public class  FeedQuestionUnreadCountRequest extends BaseRequest<Integer>{

    public FeedQuestionUnreadCountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices/questions/news/count";
    }

    /**
     * Reads data.questionNotices and defaults to 0 when data or the key is absent. The value is
     * stored before it is returned, so a missing count overwrites any earlier one with 0.
     */
    @Override
    protected Integer parse(String s) {
        JSONObject jsonObject = JSON.parseObject(s);
        int count=0;
        if(jsonObject.containsKey("data")){
            JSONObject data = jsonObject.getJSONObject("data");
            if(data.containsKey("questionNotices")){
                count=data.getInteger("questionNotices");
            }
        }
        setDateToSharedPreferences(count);
        return count;
    }

    /**
     * Shares the unReadCount file with CalendarUnReadCountRequest, under a different key so that
     * neither overwrites the other.
     */
    private void setDateToSharedPreferences(int count) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("questionCount",count);
        editor.apply();
    }
}
