/*
 * Fetches image info for a full image URL and returns its size field as a Double.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseRequest;

public class ImageInfoRequest extends BaseRequest<Double> {

    public ImageInfoRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        // Left empty because setImageUrl puts the whole address into action, so a URL u becomes
        // u?imageInfo.
        uri = "";
    }

    public ImageInfoRequest setImageUrl(String url) {
        this.action = url + "?imageInfo";
        return this;
    }

    @Override
    protected Double parse(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        return jsonObject != null ? jsonObject.getDouble("size") : Double.valueOf(0.0);
    }
}
