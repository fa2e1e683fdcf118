/*
 * Switches question notices off or on against a single path: close() picks PUT and open() picks
 * DELETE.
 */
package com.dalmelia.mzg.core.http.notice;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class DynamicRemindRequest extends BaseRequest<Void>{
    public DynamicRemindRequest(Context context) {
        super(context);
    }

    /**
     * No method is set here, so the verb comes from close() or open(), or else stays at the base
     * class default.
     */
    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/user/question/notices/close";
    }
    public DynamicRemindRequest close(){
        method= AsyncHttpHelper.Method.put;
        return this;
    }
    public DynamicRemindRequest open(){
        method= AsyncHttpHelper.Method.delete;
        return this;
    }
}
