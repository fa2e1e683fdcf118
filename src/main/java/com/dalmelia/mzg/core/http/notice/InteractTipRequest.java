/*
 * Fetches the notice list counts and returns the response's data object as it is, leaving its
 * reading to the caller. Two helpers can store a string or an integer under any key in the
 * unReadCount preferences.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.UrlConfig;

public class InteractTipRequest extends BaseRequest<JSONObject> {

    public InteractTipRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/notices/list/count";
    }

    /**
     * Returns null when the response lacks a data key, so the result can be null.
     */
    @Override
    protected JSONObject parse(String s) {
        JSONObject jsonObject = JSON.parseObject(s);
        if(jsonObject.containsKey("data")){
            return jsonObject.getJSONObject("data");
        }else{
            return null;
        }
    }

    /**
     * Writes json as a string under key, replacing any earlier value in the unReadCount file.
     */
    private void setDateToSharedPreferences(String key,String json) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,json);
        editor.apply();
    }

    /**
     * Integer form of the helper above; it uses putInt on the same file.
     */
    private void setDateToSharedPreferences(String key,int count) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key,count);
        editor.apply();
    }
}
