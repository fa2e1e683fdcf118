/*
 * Asks the community host whether the user follows a tattooist and reduces the response to one
 * Boolean, which is false by default.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class IsFollowingTattoosRequest extends BaseRequest<Boolean> {

    public IsFollowingTattoosRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/users/tattooist/isFollowed";
    }

    @Override
    protected Boolean parse(String json) {
        JSONObject obj = JSON.parseObject(json);
        // Stays false when "data" or its "isFollowTattooist" key is missing.
        Boolean data = false;
        if(obj.containsKey("data")){
            JSONObject jsonData = obj.getJSONObject("data");
            if(jsonData.containsKey("isFollowTattooist")){
                // getBoolean returns null for a null value, so a present key with a null value
                // gives a null result.
                data = jsonData.getBoolean("isFollowTattooist");
            }
        }

        return data;
    }

}
