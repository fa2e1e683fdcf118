/*
 * Exposes page-stack controls and session info to JavaScript in a WebView through
 * @JavascriptInterface methods. Every instance method forwards to the H5PageStackManger that
 * getInstance(stackId) returns, so an interface object drives only the stack id it was built with.
 * The AndRefresh variants pass true, which also finishes the matched page.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.SysInfoUtils;
import com.dalmelia.mzg.core.AppRuntime;

/*公共服务 用于提供h5和native的交互
*/
public class H5Interface {
    private final Context context;
    private final String stackId;

    public H5Interface(final Context context, String stackId) {
        this.context = context;
        this.stackId = stackId;
    }

    /**
     * 返回一些基本信息给h5作为公共参数
     */

    @JavascriptInterface
    public static String getSessionId() {
        // Builds a JSON string holding sessionId, the app version name, the phone type and a
        // platform value fixed at 0.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sessionId", AppRuntime.sessionId);
        jsonObject.put("version", SysInfoUtils.getVersionName(ContextUtils.getContext()));
        jsonObject.put("machineType", SysInfoUtils.getPhoneType(ContextUtils.getContext()));
        jsonObject.put("platform", 0);
        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    public void push(String key) {
        H5PageStackManger.getInstance(stackId).push(key);
    }

    @JavascriptInterface
    public void popUntilBottom() {
        H5PageStackManger.getInstance(stackId).clearUntilBottom();
    }

    @JavascriptInterface
    public void popTop() {
        // With false the manager removes no page; it only notifies its delegate of a pop.
        H5PageStackManger.getInstance(stackId).popTop(false);
    }

    @JavascriptInterface
    public void popTopAndRefresh() {
        H5PageStackManger.getInstance(stackId).popTop(true);
    }

    @JavascriptInterface
    public void popUntil(String key) {
        H5PageStackManger.getInstance(stackId).popUntil(key, false);
    }

    @JavascriptInterface
    public void popUntilAndRefresh(String key) {
        H5PageStackManger.getInstance(stackId).popUntil(key, true);
    }

    @JavascriptInterface
    public String getStack() {
        // Serialises the manager's live path list as a JSON array, bottom entry first.
        return JSON.toJSONString(H5PageStackManger.getInstance(stackId).getKeyStack());
    }


}
