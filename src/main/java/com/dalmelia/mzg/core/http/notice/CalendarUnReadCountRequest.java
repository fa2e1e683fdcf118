/*
 * Fetches the unread schedule-news count, stores it in the unReadCount preferences under
 * calendarUnReadCount and returns it. The stored value is refreshed on every parsed response.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.UrlConfig;

public class CalendarUnReadCountRequest extends BaseRequest<Integer> {

    public CalendarUnReadCountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/users/schedule/news/count";
    }

    /**
     * Falls back to 0 when data or its count key is missing. That 0 is still written and
     * overwrites any earlier stored count.
     */
    @Override
    protected Integer parse(String s) {
        JSONObject jsonObject = JSON.parseObject(s);
        int count=0;
        if(jsonObject.containsKey("data")){
            JSONObject data = jsonObject.getJSONObject("data");
            if(data.containsKey("count")){
                count=data.getInteger("count");
            }
        }
        setDateToSharedPreferences(count);
        return count;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    private void setDateToSharedPreferences(int count) {
        // Uses the same unReadCount file as the other notice requests, under its own key.
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("calendarUnReadCount",count);
        editor.apply();
    }

}
