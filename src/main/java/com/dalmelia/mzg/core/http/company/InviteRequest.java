/*
 * Turns clerk invitation on or off for the signed-in account's company with a POST to the clerk
 * action. The chosen switch value is also stored, so that getToastAction can pick a matching
 * label.
 */
package com.dalmelia.mzg.core.http.company;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;

public class InviteRequest extends BaseRequest<Void>{

    /**
     * Last value given to setSwitch; stays 0 if setSwitch is never called.
     */
    private int open;

    public InviteRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Company/Clerk";
        appendParam("companyId", AccountProvider.getInstance().getAccount().getCompanyId());
    }

    /**
     * Sends the value under the key "switch" and keeps a copy for the label.
     */
    public InviteRequest setSwitch(int open){
        this.open = open;
        appendParam("switch", open);
        return this;
    }

    @Override
    public String getToastAction() {
        // Only 0 selects the stop label; any other value, such as 1, selects the start label.
        if(open == 0){
            return "停止邀请操作";
        }
        return "开启邀请操作";
    }
}
