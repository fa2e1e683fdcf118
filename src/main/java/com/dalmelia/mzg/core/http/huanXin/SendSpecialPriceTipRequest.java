/*
 * Posts a special-tattoo consult tip to the chat API for one user, sending only "userId" with
 * automatic toasts suppressed, and parsing no reply body.
 */
package com.dalmelia.mzg.core.http.huanXin;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class SendSpecialPriceTipRequest extends BaseRequest<Void> {
    public SendSpecialPriceTipRequest(Context context) {
        super(context);
    }

    /**
     * @param id 刺青师接单userId
     */
    public SendSpecialPriceTipRequest setParams(String id) {
        params.put("userId", id);
        return this;
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/hxMsg/users/consult/specialtattoo";
        method = AsyncHttpHelper.Method.post;
    }

    @Override
    public boolean autoToast() {
        return false;
    }
}
