/*
 * Binds or unbinds a third-party account through one user-API action, using POST to bind and
 * DELETE to unbind. setParams adds the bind fields, and unBindThird switches the method to DELETE
 * and adds the unbind fields. getToastAction reads the method to pick the toast label, so
 * whichever method was set last decides the label.
 */
package com.dalmelia.mzg.core.http.login;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.ThirdUserInfo;

/**
 * 绑定/解绑第三方账号
 */

public class BindThirdAccountRequest extends BaseRequest<Void> {
    public BindThirdAccountRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/users/third";
        method = AsyncHttpHelper.Method.post;
    }


    public BindThirdAccountRequest setParams(ThirdUserInfo tui) {
        if(tui != null){
            // type is sent only together with openId, so a uid given alone goes without a type.
            if (!TextUtils.isEmpty(tui.openId)){
                appendParam("openId", tui.openId);
                appendParam("type", tui.getTypeStr());
            }
            if (!TextUtils.isEmpty(tui.uid)){
                appendParam("uid", tui.uid);
            }
        }
        return this;
    }

    public BindThirdAccountRequest unBindThird(String type,String openId){
        // The method is switched before the openId check, so an empty openId still makes this a
        // DELETE, just one without type or openId params.
        method = AsyncHttpHelper.Method.delete;
        if (!TextUtils.isEmpty(openId)){
            appendParam("type",type);
            appendParam("openId",openId);
        }
        return this;
    }

    @Override
    public String getToastAction() {
        // Any method other than post, delete included, gets the unbind label.
        if (method == AsyncHttpHelper.Method.post) {
            return "绑定账号";
        } else {
            return "解绑账号";
        }
    }
}
