/*
 * Fetches the marker data from the thousandProgram signing path and returns the response's data
 * object as it is, or null when there is none. It carries the same two preference-writing helpers
 * as InteractTipRequest.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.UrlConfig;

public class ThousandPlanTipRequest extends BaseRequest<JSONObject> {

    public ThousandPlanTipRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/admin/thousandProgram/thousandProgramSigningCornerMarker";
    }

    /**
     * Only the data object is kept; a response without a data key yields null rather than an empty
     * object.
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
     * Saves a string under key in the unReadCount preferences, committed with apply().
     */
    private void setDateToSharedPreferences(String key,String json) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,json);
        editor.apply();
    }

    /**
     * Same as the helper above, for an integer value stored with putInt.
     */
    private void setDateToSharedPreferences(String key,int count) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key,count);
        editor.apply();
    }
}
