/*
 * Fetches a company's authentication configuration with a GET and returns the raw "data" object.
 * setCompany names the company; yearApprove adds a flag to the query.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class ShopApproveInfoRequest extends BaseRequest<JSONObject> {

    public ShopApproveInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.get;
        uri = UrlConfig.Url.Api;
        action = "/new/company/authentication/config";
    }

    public ShopApproveInfoRequest setCompany(String companyId) {
        appendParam("companyId", companyId);
        return this;
    }

    /**
     * Appends needCertification with the value "1"; when yearApprove is not called, the key is not
     * sent.
     */
    public ShopApproveInfoRequest yearApprove() {
        appendParam("needCertification", "1");
        return this;
    }

    /**
     * Hands back the "data" object unmapped.
     */
    @Override
    protected JSONObject parse(String body) {
        return JSON.parseObject(body).getJSONObject("data");
    }
}
